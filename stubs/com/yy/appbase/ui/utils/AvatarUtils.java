// Stand-in for the host app's default avatar pictures (sex 0 = female, 1 = male).
package com.yy.appbase.ui.utils;

import com.yy.appbase.R;

public class AvatarUtils {
    public static int getDefaultAvatar(int sex) {
        return sex == 0 ? R.drawable.default_avatar_female : R.drawable.default_avatar_male;
    }

    public static int getDefaultAvatarSmall(int sex) {
        return sex == 0 ? R.drawable.default_avatar_female_small : R.drawable.default_avatar_male_small;
    }
}
