/*
 * Click handler, called with the tapped TextView, that turns the suggestion at `index` into a new
 * search. It hides the keyboard, puts the suggestion into searchContent and the ring_r box,
 * records it in history and redraws the history list. It then sets status to "flow", pauses any
 * playback and refreshes the search results.
 */
package com.wx.callshow.hello.ui.ring

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.RmSearchBean

class SearchResultClick(
    private val outer: RmssListLoader, val rmSearchBean: RmSearchBean,
    val index:Int
) :
    (TextView) -> Unit {
    override fun invoke(clicked: TextView) {
        outer.fragment.toHideSoft()
        outer.fragment.searchContent=rmSearchBean.data!!.get(
            index
        )
        outer.fragment.requireView().findViewById<EditText>(R.id.ring_r)!!.text =
            Editable.Factory.getInstance().newEditable(
                rmSearchBean.data!!.get(
                    index
                )
            )
        outer.fragment.searchHiUtils!!.insertHistory(
            rmSearchBean.data!!.get(
                index
            )
        )
        val historyList = outer.fragment.searchHiUtils!!.historyList
        // Empty history hides the history block. Otherwise the list from searchHiUtils is reversed
        // in place before display, so it appears in the opposite order to how it is stored.
        if (historyList.size <= 0) {
            outer.fragment.requireView().findViewById<LinearLayout>(R.id.ll_no_search_history)!!.visibility = View.GONE
        } else {
            outer.fragment.requireView().findViewById<LinearLayout>(R.id.ll_no_search_history)!!.visibility = View.VISIBLE
            historyList.reverse()
            outer.fragment.searchHLHistoryAdapter?.setNewInstance(historyList as MutableList<String>)
            outer.fragment.searchHLHistoryAdapter?.notifyDataSetChanged()
            outer.fragment.requireView().findViewById<RecyclerView>(R.id.re_ring_ssls)!!.adapter = outer.fragment.searchHLHistoryAdapter
        }
        outer.fragment.status = "flow"
        // Playback is paused before the refresh, so audio from the earlier results stops before
        // new ones load.
        if (outer.fragment.isPlaying()) {
            outer.fragment.pause()
        }
        outer.fragment.toRefreshSearchData()
    }
}
