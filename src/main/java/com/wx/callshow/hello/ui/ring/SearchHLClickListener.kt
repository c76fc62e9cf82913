/*
 * Handles a search row's action button: it stores the tapped audio on the fragment, then starts
 * the permission check and download.
 */
package com.wx.callshow.hello.ui.ring

import com.wx.callshow.hello.adapter.SearchHLAdapter
import com.wx.callshow.hello.model.ColumnListBean

/**
 * 搜索列表条目点击：记录所选音频并检查权限
 */
class SearchHLClickListener(private val holder: SearchListCallback) : SearchHLAdapter.Linstener {
    override fun onClick(bean: ColumnListBean.Data) {
        holder.fragment.mAudioBean = bean
        holder.fragment.checkAndRequestPermission()
    }
}
