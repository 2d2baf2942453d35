// Stand-in for the host framework's dialog content: fills the android Dialog that DialogLinkManager opens.
package com.yy.framework.core.ui.dialog;

import android.app.Dialog;

public interface BaseDialog {
    void init(Dialog dialog);
}
