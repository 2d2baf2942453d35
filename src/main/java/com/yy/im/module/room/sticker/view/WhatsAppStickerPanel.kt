/*
 * A sticker page of the emoticon panel that holds a single text view with a tips string, added
 * once on creation.
 */
package com.yy.im.module.room.sticker.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.im.R

/**
 * The WhatsApp sticker page of the emoticon panel; it tells the user how to bring stickers in.
 */
class WhatsAppStickerPanel(context: Context) : FrameLayout(context) {
    init {
        addView(TextView(context).apply { setText(R.string.im_whatsapp_sticker_tips) })
    }
}
