/*
 * Binds search results into the same item_column_list layout as the column list, with a one-based
 * number or a playing icon, and wires the same two click handlers: a web page for the item's id
 * and a callback to the Linstener from setSetListener. Unlike the column list, every result number
 * keeps the view's own colour, since this adapter never sets it.
 */
package com.wx.callshow.hello.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import app.common.util.setOnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.ColumnListBean.Data
import com.wx.callshow.hello.ui.web.WebHelper

class SearchHLAdapter : BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_column_list) {
    var mLinstener: Linstener? = null

    fun setSetListener(mLinstener: Linstener?) {
        this.mLinstener = mLinstener
    }

    override fun convert(holder: BaseViewHolder, item: Data) {
        if (!TextUtils.isEmpty(item.title)) {
            holder.setText(R.id.tv_ring_name, item.title)
        }
        if (!TextUtils.isEmpty(item.aword)) {
            holder.setText(R.id.tv_author, item.aword)
        }
        if (item.isPlaying()) {
            holder.setGone(R.id.tv_order, true)
            holder.setVisible(R.id.iv_order_icon, true)
            holder.setImageResource(R.id.iv_order_icon, R.mipmap.ic_column_paying)
            holder.setTextColor(R.id.tv_ring_name, Color.parseColor("#333333"))
        } else {
            holder.setTextColor(R.id.tv_ring_name, Color.parseColor("#333333"))
            // Resetting the image to 0 drops a playing icon left by a recycled row before the view
            // is hidden.
            holder.setImageResource(R.id.iv_order_icon, 0)
            holder.setGone(R.id.iv_order_icon, true)
            holder.setVisible(R.id.tv_order, true)
            // Position 4 shows 5.
            holder.setText(R.id.tv_order, "" + (holder.getPosition() + 1))
        }
        // Both handlers are replaced on each bind so they capture this row's item.
        configListener(holder, item)
    }

    private fun configListener(holder: BaseViewHolder, data: Data) {
        holder.itemView.findViewById<TextView>(R.id.tv_set_cl).setOnClick {
            WebHelper.showWeb(
                context,
                "https://iring.diyring.cc/friend/YOUR_PARTNER_ID?wno=" + data.id,
                "szcl"
            )
        }
        holder.itemView.findViewById<TextView>(R.id.tv_set_ls).setOnClick {
            if (mLinstener != null) {
                mLinstener?.onClick(data)
            }
        }
    }

    /**
     * Receives the item whose tv_set_ls was tapped.
     */
    interface Linstener {
        fun onClick(data: Data)
    }
}
