/*
 * Holds its own copy of the item list and builds each row by inflating or reusing a data-binding
 * layout and then binding the item. setDatas replaces the copy and refreshes the list; subclasses
 * choose the layout per position and may set more variables in onBindItem.
 */
package com.yy.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are data-binding layouts: each row binding gets its item as variable
 * "data"; a recycled row keeps its binding.
 */
public abstract class DataBindingListAdapter<T> extends BaseAdapter {
    private final List<T> mDatas = new ArrayList<>();

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        // Copies the items, so later changes to the caller's list do not reach the adapter until
        // the next setDatas; null leaves the list empty.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Row layout of the item at this position (getItemViewType must tell the layouts apart). */
    protected abstract int getLayoutId(int position);

    /** Called after the item is set on its row, before the row's bindings run. */
    protected void onBindItem(ViewDataBinding binding, T item, int position) {
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused with its existing binding and layout, so rows of different
        // layouts must return different view types.
        ViewDataBinding binding = convertView == null ? null : DataBindingUtil.getBinding(convertView);
        if (binding == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(position), parent,
                    false);
        }
        T item = getItem(position);
        binding.setVariable(BR.data, item);
        onBindItem(binding, item, position);
        // Runs the bindings now so the returned row already shows this item rather than waiting
        // for the next frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
