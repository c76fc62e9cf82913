package com.wx.callshow.hello.ui.ring

// 热词点击共用的 fragment 持有者
class RmssListLoader(val fragment: CFRingHLFragment)
