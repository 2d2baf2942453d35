// Stand-in for the host app's top-of-screen toasts.
package com.yy.appbase.ui.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.yy.base.env.RuntimeContext;

public class TopToastUtils {
    /** duration: 0 short, else long. */
    public static void showErrorToast(String text, int duration) {
        Toast toast = Toast.makeText(RuntimeContext.sApplicationContext, text,
                duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
