package com.yy.im.findfriend.v1.bean

/** One entry of the v1 icon grid: what it opens ([id]), its label and icon url. */
class IconData(val id: String, val name: String, val icon: String)
