// Stand-in for the host app's text patterns.
package com.yy.appbase.util

import java.util.regex.Matcher
import java.util.regex.Pattern

object RegexUtils {
    private val URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE)

    /** Matcher of the web links (http, https, www) in text. */
    fun matchUrl(text: CharSequence): Matcher = URL.matcher(text)
}
