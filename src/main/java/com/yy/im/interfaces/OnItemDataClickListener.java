/*
 * Row click callback that passes the clicked view, the row's data and its position.
 */
package com.yy.im.interfaces;

import android.view.View;

public interface OnItemDataClickListener<T> {
    void onClickItem(View v, T itemData, int position);
}
