package com.wx.callshow.hello.ui.ring

// 搜索列表监听器共用的 fragment 持有者
class SearchListCallback(val fragment: CFRingHLFragment)
