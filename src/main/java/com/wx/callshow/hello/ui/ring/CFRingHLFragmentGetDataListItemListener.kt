/*
 * Treats a tap on a list row as a play/pause toggle, keeping the fragment's mPosition and each
 * item's isPlaying flag in step before refreshing columnHLListAdapter.
 */
package com.wx.callshow.hello.ui.ring

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CFRingHLFragmentGetDataListItemListener(private val fragment:CFRingHLFragment): OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A tap on the last-tapped row while audio plays pauses it and clears every flag; any
        // other tap plays that row.
        if (fragment.isPlaying() && fragment.mPosition == position) {
            fragment.pause()
            fragment.columnList.forEach { it.isPlaying = false }
            fragment.columnHLListAdapter?.notifyDataSetChanged()
        } else {
            fragment.type = 0
            fragment.play(fragment.columnList[position].audiourl)
            fragment.columnList.forEach {
                it.isPlaying = it.id == fragment.columnList[position].id
            }
            fragment.columnHLListAdapter?.notifyDataSetChanged();
        }
        // Recorded in both branches, so the next tap compares against this row.
        fragment.mPosition = position;

    }
}
