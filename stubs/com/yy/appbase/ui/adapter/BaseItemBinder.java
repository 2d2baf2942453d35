// Stand-in for the host app's list row binder: a multitype binder that hands each item to its holder.
package com.yy.appbase.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseItemBinder<T, VH extends BaseItemBinder.ViewHolder<T>> extends ItemViewBinder<T, VH> {

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        holder.setData(item);
    }

    /** Row holder that keeps the item it shows. */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private T mData;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(T data) {
            mData = data;
        }

        public T getData() {
            return mData;
        }
    }
}
