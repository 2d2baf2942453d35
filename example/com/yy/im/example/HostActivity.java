/*
 * Runs the app services, the IM module and its chat-session tab inside one activity. onCreate
 * depends on its order. The service manager is set before the three boot calls, and the home
 * window is pushed before ImModuleLoader.start registers the IM controllers. Only after start can
 * GET_CHAT_SESSION_PAGE_CONTROLLER be answered. The public fields let the example screens reach
 * homeWindow's base layer and the chat controller.
 */
package com.yy.im.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.service.ServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.IChatSessionController;
import com.yy.hiyo.im.IChatSessionPage;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.im.ImModuleLoader;
import com.yy.standin.AppServicesStandIns;
import com.yy.standin.BaseLibraryStandIns;
import com.yy.standin.ImServerStandIn;
import com.yy.standin.ModuleServicesStandIns;

/**
 * The host app of the example: boots the framework stand-ins (host data must be loaded first), starts the IM module
 * and shows the IM tab in its home window.
 */
public class HostActivity extends Activity {
    public Environment env;
    public AbstractWindow homeWindow;
    public IChatSessionController chatController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // ImModuleLoader.start publishes ImService through ServiceManagerProxy, so the manager has
        // to be in place first.
        ServiceManagerProxy.setup(new ServiceManager());
        BaseLibraryStandIns.boot(this);
        AppServicesStandIns.boot(this);
        ModuleServicesStandIns.boot(this);
        ImServerStandIn.register();
        env = new Environment(this, container);
        homeWindow = new AbstractWindow(this, null, "Home");
        env.getWindowManager().pushWindow(homeWindow, false);
        ImModuleLoader.start(env);
        // This is a synchronous call, so the controller comes back here; the message is one of the
        // two that ChatSessionController takes in ImModuleLoader.start.
        chatController = (IChatSessionController) MsgDispatcher.getInstance()
                .sendMessageSync(ImBaseMsgDef.GET_CHAT_SESSION_PAGE_CONTROLLER);
        IChatSessionPage tab = chatController.getChatSessionPage();
        // The session page is cast to View so it can be added; the example screens later add their
        // own views to the same base layer, on top of it.
        homeWindow.getBaseLayer().addView((View) tab);
        chatController.onShow(true);
        // The friends button shows the fans that followed me since the fans list was last seen.
        tab.onFriendRedPoint(ServiceManagerProxy.getService(IFriendServices.class)
                .getNewFansFriendHandler(AccountUtil.getUid()).getNewFansAndFriend().fans);
    }
}
