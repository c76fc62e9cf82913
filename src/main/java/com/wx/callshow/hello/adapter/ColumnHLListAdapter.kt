/*
 * Binds ranked list rows from Data items into item_column_list, showing title, author and either a
 * one-based rank or a playing icon. Each bind also attaches two click handlers: one opens a web
 * page for the item's id through WebHelper, the other hands the item to the Linstener set with
 * setSetListener.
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

class ColumnHLListAdapter : BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_column_list) {
    /**
     * Read only when tv_set_ls is tapped, so a listener set after binding still covers rows
     * already shown; while it is null, that tap does nothing.
     */
    var mLinstener: Linstener? = null

    fun setSetListener(mLinstener: Linstener?) {
        this.mLinstener = mLinstener
    }

    override fun convert(holder: BaseViewHolder, item: Data) {
        // An empty title or author clears the previous row's text.
        if (!TextUtils.isEmpty(item.title)) {
            holder.setText(R.id.tv_ring_name, item.title)
        } else {
            holder.setText(R.id.tv_ring_name, "")
        }
        if (!TextUtils.isEmpty(item.aword)) {
            holder.setText(R.id.tv_author, item.aword)
        } else {
            holder.setText(R.id.tv_author, "")
        }
        // A playing item hides the rank number and shows the icon instead; the else branch
        // restores the number because rows are recycled.
        if (item.isPlaying()) {
            holder.setGone(R.id.tv_order, true)
            holder.setVisible(R.id.iv_order_icon, true)
            holder.setImageResource(R.id.iv_order_icon, R.mipmap.ic_column_paying)
        } else {
            // The first three positions each get their own rank colour and all later rows share
            // one, set on every bind so a recycled row keeps no old colour.
            if (holder.getPosition() == 0) {
                holder.setTextColor(R.id.tv_order, Color.parseColor("#E12F2F"))
            } else if (holder.getPosition() == 1) {
                holder.setTextColor(R.id.tv_order, Color.parseColor("#EB5F00"))
            } else if (holder.getPosition() == 2) {
                holder.setTextColor(R.id.tv_order, Color.parseColor("#FFD445"))
            } else {
                holder.setTextColor(R.id.tv_order, Color.parseColor("#666666"))
            }
            holder.setGone(R.id.iv_order_icon, true)
            holder.setVisible(R.id.tv_order, true)
            // Ranks are one-based: position 0 shows 1.
            holder.setText(R.id.tv_order, "" + (holder.getPosition() + 1))
        }
        // Handlers are replaced on every bind so taps act on this item, not on one bound earlier
        // to the same views.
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
     * Receives the Data of the row whose tv_set_ls was tapped.
     */
    interface Linstener {
        fun onClick(data: Data)
    }
}
