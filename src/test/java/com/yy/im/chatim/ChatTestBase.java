/*
 * Helpers for chat page tests. open() opens a chat through ImService and returns the window on
 * top. rows() and row() read the adapter directly. send() types into et_input and presses iv_send
 * without idling, so callers idle before checking async results.
 */
package com.yy.im.chatim;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.im.ImService;
import com.yy.im.HostTestBase;
import com.yy.im.R;
import com.yy.im.chatim.ui.MsgWindow;

public abstract class ChatTestBase extends HostTestBase {

    protected MsgWindow open(long uid) {
        ServiceManagerProxy.getService(ImService.class).openImPage(new ImPageSourceData(uid, 4));
        idle();
        return top();
    }

    protected MsgWindow top() {
        return (MsgWindow) activity.env.getWindowManager().getCurrentWindow();
    }

    protected static int rows(MsgWindow w) {
        return w.getRecyclerView().getAdapter().getItemCount();
    }

    /** Row i as the list makes it: a holder of its view type, bound. */
    protected static RecyclerView.ViewHolder row(MsgWindow w, int i) {
        RecyclerView.Adapter a = w.getRecyclerView().getAdapter();
        // Each call builds and binds a new holder detached from the RecyclerView. It reflects only
        // row i's data and never an on-screen view.
        RecyclerView.ViewHolder h = a.createViewHolder(w.getRecyclerView(), a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h;
    }

    protected static void send(MsgWindow w, String text) {
        ((EditText) w.findViewById(R.id.et_input)).setText(text);
        w.findViewById(R.id.iv_send).performClick();
    }
}
