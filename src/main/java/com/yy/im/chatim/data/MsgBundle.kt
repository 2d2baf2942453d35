/*
 * Carries the target uid and the opening options of one chat page. Only targetUid is fixed; the
 * opener sets the rest after construction.
 */
package com.yy.im.chatim.data

/**
 * What the chat page is opened with; filled before any view model is built.
 */
class MsgBundle(val targetUid: Long) {
    /** Where the chat was opened from (ImPageSourceData source). */
    var mSource = 0
    /** 1 = IM mode: [text] is preset in the input, sending it opens the game list. */
    var mode = 0
    var text = ""
    /** Tab of the game panel that showBottomPanel(2) opens. */
    var selectedGameTabIndex = 0
    /** Opened from the discover-people flow. */
    var isFromDiscoveryChange = false
}
