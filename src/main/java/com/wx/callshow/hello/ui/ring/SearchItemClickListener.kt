/*
 * Toggles preview playback for search rows through the fragment held by SearchListCallback.
 * Tapping the row that is playing stops it; tapping any other row plays that row and marks it as
 * the only playing item across both lists.
 */
package com.wx.callshow.hello.ui.ring

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 搜索列表条目点击：切换试听与暂停
 */
class SearchItemClickListener(private val holder: SearchListCallback) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Stopping needs both a live player and the same position as the last tap; mSearchPosition
        // is updated on every tap, including stops.
        if (holder.fragment.isPlaying() && holder.fragment.mSearchPosition == position) {
            holder.fragment.pause()
            holder.fragment.searchList.forEach {
                it.playing = false
            }
            holder.fragment.searchHLAdapter?.notifyDataSetChanged()
        } else {
            holder.fragment.type = 1
            holder.fragment.play(holder.fragment.searchList[position].audiourl)
            // The flags are set after play, because play calls pause, which clears them first.
            // Matching is by id, so all rows that share an id show as playing.
            holder.fragment.searchList.forEach {
                it.playing = it.id == holder.fragment.searchList[position].id
            }
            holder.fragment.searchHLAdapter?.notifyDataSetChanged()
            holder.fragment.columnList.forEach {
                it.playing = false
            }
            holder.fragment.columnHLListAdapter?.notifyDataSetChanged()
        }
        holder.fragment.mSearchPosition = position
    }
}
