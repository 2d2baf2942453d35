/*
 * Wires the IM module into the framework in one call. It publishes ImService, registers the
 * ImModule data module and creates the controllers that answer the IM messages.
 * ChatSessionController is told which two messages to take. ImChatController registers
 * OPEN_IM_CHAT_PAGE, the message that ImServiceImpl.openImPage sends, so both must exist before
 * any chat page is opened.
 */
package com.yy.im;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImService;
import com.yy.im.chatim.ImChatController;
import com.yy.im.chatim.ImServiceImpl;
import com.yy.im.controller.ChatSessionController;
import com.yy.im.friend.FriendListController;
import com.yy.im.session.ImModuleImpl;

/**
 * IM 模块入口：宿主在启动时调用一次 {@link #start(Environment)}
 */
public final class ImModuleLoader {

    private ImModuleLoader() {
    }

    public static void start(Environment env) {
        ServiceManagerProxy.getServiceManager().setService(ImService.class, new ImServiceImpl());
        KvoModuleManager.registerModule(ImModule.class, new ImModuleImpl(env));
        ChatSessionController sessionController = new ChatSessionController(env);
        sessionController.registerMessage(ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE);
        sessionController.registerMessage(ImBaseMsgDef.GET_CHAT_SESSION_PAGE_CONTROLLER);
        new ImChatController(env);
        new FriendListController(env);
    }
}
