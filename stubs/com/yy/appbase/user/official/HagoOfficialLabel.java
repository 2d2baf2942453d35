// Stand-in for the host app's "official account" badge; hidden until a caller learns the user is official.
package com.yy.appbase.user.official;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.appbase.R;

public class HagoOfficialLabel extends ImageView {
    public HagoOfficialLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.icon_official_label);
        setVisibility(GONE);
    }
}
