/*
 * Builds one grid cell. The constructor inflates the icon layout into this vertical, centred
 * LinearLayout and keeps its image and label views, and setData fills them from an IconData.
 */
package com.yy.im.findfriend.v1.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.base.imageloader.ImageLoader
import com.yy.im.R
import com.yy.im.findfriend.v1.bean.IconData

/** A cell of IconRowView: the icon above its label, the same size for every item. */
class IconView(context: Context) : LinearLayout(context) {
    private val iconIv: ImageView
    private val nameTv: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Attaching to this view makes the inflated children its own, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.im_icon_view, this, true)
        iconIv = findViewById(R.id.iv_icon_view)
        nameTv = findViewById(R.id.tv_icon_view)
    }

    fun setData(data: IconData) {
        ImageLoader.loadImage(iconIv, data.icon)
        nameTv.text = data.name
    }
}
