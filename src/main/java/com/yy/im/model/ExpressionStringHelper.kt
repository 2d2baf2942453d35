/*
 * Callers try getCacheString first and call addParseTask on a miss. Parsing runs as a background
 * task. The cache write and the callback both run later on the main thread, so a result is cached
 * before the callback hears of it.
 */
package com.yy.im.model

import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.emotion.base.emoji.EmojiManager

/**
 * 把文字中的表情码解析为带表情的 CharSequence，按 (key, 文字) 缓存；未命中时异步解析，结果回到主线程
 */
object ExpressionStringHelper {
    private val cache = HashMap<String, Pair<String, CharSequence>>()

    fun getCacheString(key: String, text: String): CharSequence? {
        val hit = cache[key]
        // A hit needs the cached text to equal the given text, so a changed text under the same
        // key counts as a miss.
        return if (hit != null && hit.first == text) hit.second else null
    }

    fun addParseTask(key: String, text: String, callback: OnStringBack) {
        YYTaskExecutor.execute {
            val parsed = EmojiManager.getExpressionString(text)
            YYTaskExecutor.postToMainThread {
                cache[key] = Pair(text, parsed)
                callback.onStringBack(parsed)
            }
        }
    }
}
