/*
 * Stranger folder window, built with from 2 so every row uses the stranger layout, with an edit
 * toggle and a delete button. setEditing passes the editing and delete flags to the list
 * component, switches the edit text between cancel and edit, and shows delete only while editing.
 */
package com.yy.im.ui.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.R;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ChatSession;

import java.util.List;

/**
 * 陌生人会话窗口，可批量编辑：编辑时全选、点选切换，删除所选或取消
 */
public class StrangerSessionWindow extends SessionListWindow {

    private final TextView mEdit;
    private final View mDelete;

    public StrangerSessionWindow(Context context, UICallBacks callBacks, OnItemDataClickListener<ChatSession> clickListener,
                                 MutableLiveData<List<ChatSession>> sessions,
                                 OnItemDataLongClickListener<ChatSession> longClickListener) {
        super(context, callBacks, "StrangerSession", ResourceUtils.getString(R.string.title_stranger_session), 2,
                clickListener, sessions, longClickListener);
        mEdit = mContent.findViewById(R.id.tv_edit);
        mDelete = mContent.findViewById(R.id.tv_delete);
        mEdit.setVisibility(VISIBLE);
        // Each tap flips the list component's current removable state; delete always ends editing
        // with the delete flag set.
        mEdit.setOnClickListener(v -> setEditing(!mListComponent.getRemovable(), false));
        mDelete.setOnClickListener(v -> setEditing(false, true));
    }

    private void setEditing(boolean editing, boolean delete) {
        mListComponent.setRemovable(editing, delete);
        mEdit.setText(editing ? R.string.btn_dialog_cancel : R.string.im_session_edit);
        mDelete.setVisibility(editing ? VISIBLE : GONE);
    }
}
