// Stand-in for the host app's paged multi-type list adapter: one item list that pages replace or extend.
package com.yy.appbase.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PagingMultiTypeAdapter extends MultiTypeAdapter {
    private final List<Object> mData = new ArrayList<>();

    public PagingMultiTypeAdapter() {
        setItems(mData);
    }

    /** First page: replaces the items. */
    public void setData(List<?> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /** Next page: appends the items. */
    public void appendData(List<?> list) {
        int start = mData.size();
        mData.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }
}
