/*
 * Handles a tap in the sub-column list: tapping a different position pauses playback, stores the
 * position and its id on the fragment, marks only items with that id as selected, resets from to
 * 0, reloads data and redraws the list.
 */
package com.wx.callshow.hello.ui.ring

import android.view.View
import com.wx.callshow.hello.util.LogUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class SubColumnClickListener(private val getData: GetDataLambda) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A tap on the already selected position does nothing.
        if (getData.fragment.mSubPosition == position) {
            return
        }
        if (getData.fragment.isPlaying()) {
            getData.fragment.pause()
        }
        getData.fragment.mSubPosition = position
        // Throws NullPointerException if cloumnSub is null.
        getData.fragment.subId = getData.fragment.cloumnSub?.get(position)!!.id
        getData.fragment.cloumnSub!!.forEach {
            it.selected = (it.id == getData.fragment.subId)
        }
        getData.fragment.from = 0
        LogUtils.d("subid click ${getData.fragment.subId}")
        getData.fragment.toRefreshGetData()
        getData.fragment.columnHLSubAdapter?.notifyDataSetChanged()
    }
}
