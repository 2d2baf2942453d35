/*
 * Row long-press callback that passes the pressed view, the row's data and its position.
 */
package com.yy.im.interfaces;

import android.view.View;

public interface OnItemDataLongClickListener<T> {
    void onLongClickItem(View v, T itemData, int position);
}
