// Stand-in for the host app's window controller base: a controller that owns windows on the window stack.
package com.yy.appbase.core;

import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.framework.core.ui.WindowManager;

public class DefaultWindowController extends DefaultController implements UICallBacks {
    protected WindowManager mWindowMgr;

    public DefaultWindowController(Environment env) {
        super(env);
        mWindowMgr = env.getWindowManager();
    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
    }

    @Override
    public void onWindowShown(AbstractWindow window) {
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
    }
}
