// Stand-in for the host app's view-depth debug tool: logs how deep a checked view tree is.
package com.yy.base.sword;

import android.view.View;
import android.view.ViewGroup;

import com.yy.base.logger.MLog;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SwordHelper {
    private static final Set<ViewGroup> CHECKED = Collections.newSetFromMap(new WeakHashMap<>());

    public static void checkViewLevelAndOverDraw(ViewGroup root, String tag) {
        if (CHECKED.add(root)) {
            MLog.debug("SwordHelper", "%s view depth %d", tag, depth(root));
        }
    }

    public static void detachViewLevelAndOverDraw(ViewGroup root) {
        CHECKED.remove(root);
    }

    private static int depth(View view) {
        int max = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                max = Math.max(max, depth(group.getChildAt(i)));
            }
        }
        return max + 1;
    }
}
