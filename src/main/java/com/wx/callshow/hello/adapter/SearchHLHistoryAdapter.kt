/*
 * Shows search history strings, one per row, and reports a tap on a row's delete icon to the
 * Linstener set with setDeleteListener, passing that row's string.
 */
package com.wx.callshow.hello.adapter

import android.widget.ImageView
import app.common.coroutines.clickWithTrigger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.callshow.hello.R

class SearchHLHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history_list) {
    var mLinstener: Linstener? = null

    fun setDeleteListener(mLinstener: Linstener?) {
        this.mLinstener = mLinstener
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_history, item)
        // Attached again on each bind so the captured string matches the row now shown.
        holder.itemView.findViewById<ImageView>(R.id.iv_delete).clickWithTrigger {
            if (mLinstener != null) {
                mLinstener?.onClick(item)
            }
        }

    }

    interface Linstener {
        fun onClick(data: String)
    }
}
