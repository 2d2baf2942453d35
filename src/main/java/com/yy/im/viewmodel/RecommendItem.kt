/*
 * Models what the IM recommendation can show. The Group singleton carries no data. Every Room
 * subtype carries the same room and token and differs only by the server reason it was built from.
 */
package com.yy.im.viewmodel

import net.ihago.im.srv.recommend.RoomTabItem

/**
 * IM 页的推荐入口：发现群组，或按推荐原因区分的房间
 */
sealed class RecommendItem {

    object Group : RecommendItem()

    sealed class Room(val roomTabItem: RoomTabItem, val token: String) : RecommendItem() {
        class Hot(roomTabItem: RoomTabItem, token: String) : Room(roomTabItem, token)
        class Communication(roomTabItem: RoomTabItem, token: String) : Room(roomTabItem, token)
        class GangUp(roomTabItem: RoomTabItem, token: String) : Room(roomTabItem, token)
    }
}
