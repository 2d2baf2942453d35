/*
 * Base window for session folders: the constructor inflates a titled layout, builds the list
 * component with the row mapper that ImModule gives for the from value, and adds both to the base
 * layer. A LiveData passed to the list component as its page callback carries the page state, true
 * on attach and false on detach.
 */
package com.yy.im.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.R;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.component.ChatSessionListComponent;

import java.util.List;

/**
 * 会话文件夹窗口（陌生人、游戏公众号、官方号）：标题加一个会话列表；挂上窗口即视为显示
 */
abstract class SessionListWindow extends AbstractWindow {

    protected final View mContent;
    protected final ChatSessionListComponent mListComponent;
    private final MutableLiveData<Boolean> mPageState = new MutableLiveData<>();

    SessionListWindow(Context context, UICallBacks callBacks, String name, String title, int from,
                      OnItemDataClickListener<ChatSession> clickListener, MutableLiveData<List<ChatSession>> sessions,
                      OnItemDataLongClickListener<ChatSession> longClickListener) {
        super(context, callBacks, name);
        // Inflated without attaching so it can be filled in before being added to the base layer
        // at the end.
        mContent = LayoutInflater.from(context).inflate(R.layout.im_session_window, getBaseLayer(), false);
        ((TextView) mContent.findViewById(R.id.tv_title)).setText(title);
        ViewGroup listContainer = mContent.findViewById(R.id.fl_session_list);
        mListComponent = new ChatSessionListComponent(context, listContainer, clickListener, sessions, longClickListener,
                KvoModuleManager.getModule(ImModule.class).getSessionMsgUIMapper(from), from);
        mListComponent.setPageCallback(mPageState);
        listContainer.addView(mListComponent.getRoot());
        getBaseLayer().addView(mContent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The component is attached before the page is reported shown; on detach the page is
        // reported hidden before the component is detached.
        mListComponent.onWindowAttach();
        mPageState.setValue(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPageState.setValue(false);
        mListComponent.onWindowDetach();
    }
}
