/*
 * Keeps a list adapter in step with a LiveData of sessions and picks each row's layout from a map
 * of list view types to layout ids. The sorted map keys become the adapter's view types, so a
 * row's view type is the index of its list view type among those keys. The sessions are observed
 * forever from construction; removeObserver and registerObj stop and resume following, and
 * onDestroy stops it for good.
 */
package com.yy.im.ui.adapter;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.yy.im.BR;
import com.yy.im.model.ChatSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 会话列表的 adapter：跟随会话 LiveData，行布局按 ChatSession.getListViewType() 从 layoutIds 取
 */
public class ChatSessionAdapter extends DataBindingListAdapter<ChatSession> {

    /** 批量编辑状态，陌生人行据此显示勾选框 */
    public final ObservableField<Boolean> isRemovable = new ObservableField<>(false);

    private final LiveData<List<ChatSession>> mSessions;
    private final Map<Integer, Integer> mLayoutIds;
    /** 已映射的 view type，下标即 ListView 的 item view type */
    private final List<Integer> mViewTypes;
    private IInitItemWithDataListener mInitItemWithDataListener;
    /**
     * One observer instance, so removeObserver detaches the same one that registerObj attached.
     */
    private final Observer<List<ChatSession>> mObserver = this::setDatas;

    public ChatSessionAdapter(LiveData<List<ChatSession>> sessions, Map<Integer, Integer> layoutIds) {
        mSessions = sessions;
        mLayoutIds = layoutIds;
        // TreeSet sorts the keys; for example {0, 1, 3, 4, 5} gives view types 0 to 4 in that
        // order.
        mViewTypes = new ArrayList<>(new TreeSet<>(layoutIds.keySet()));
        registerObj();
    }

    public void setInitItemWithDataListener(IInitItemWithDataListener listener) {
        mInitItemWithDataListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, mViewTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        // A list view type missing from the map falls back to index 0; with keys {0, 1, 3, 4, 5},
        // type 3 maps to 2 and type 2 maps to 0, the layout of the smallest key.
        return Math.max(0, mViewTypes.indexOf(getItem(position).getListViewType()));
    }

    @Override
    protected int getLayoutId(int position) {
        return mLayoutIds.get(mViewTypes.get(getItemViewType(position)));
    }

    @Override
    protected void onBindItem(ViewDataBinding binding, ChatSession item, int position) {
        // Set on every bind, so all rows, recycled or new, share the one edit-mode field.
        binding.setVariable(BR.removable, isRemovable);
        if (mInitItemWithDataListener != null) {
            mInitItemWithDataListener.onInitItemWithData(binding.getRoot(), item, position);
        }
    }

    public void onStart() {
        registerObj();
    }

    public void onDestroy() {
        removeObserver();
    }

    /** 停止跟随会话列表（批量编辑时行不再变动） */
    public void removeObserver() {
        mSessions.removeObserver(mObserver);
    }

    /** 重新跟随会话列表（新挂上的观察者立即收到当前值） */
    public void registerObj() {
        mSessions.observeForever(mObserver);
    }

    public interface IInitItemWithDataListener {
        void onInitItemWithData(View view, ChatSession chatSession, int position);
    }
}
