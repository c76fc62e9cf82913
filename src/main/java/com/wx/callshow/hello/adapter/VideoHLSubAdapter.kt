/*
 * Binds sub-category entries into item_bottom rows: an icon from simg loaded through Glide, the
 * name as title, and a highlighted background and text colour when item.isSelected is true.
 */
package com.wx.callshow.hello.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.VideoSubBean

import com.bumptech.glide.Glide

class VideoHLSubAdapter() :
    BaseQuickAdapter<VideoSubBean.DataDTO.ColsDTO, BaseViewHolder>(R.layout.item_bottom) {
    public override fun convert(
        holder: BaseViewHolder,
        item: VideoSubBean.DataDTO.ColsDTO
    ) {
        if (!TextUtils.isEmpty(item.simg)) {
            Glide.with(context)
                .load(item.simg)
                .into(holder.getView<ImageView>(R.id.ivIcon))
        }
        if (!TextUtils.isEmpty(item.name)) {
            holder.setText(R.id.tvTitle, item.name)
        }
        // The look comes only from the item's own flag, so it changes only when the row is rebound
        // after isSelected changes.
        if (item.isSelected) {
            holder.setBackgroundResource(
                R.id.llItem,
                R.drawable.shape_choose_bg
            )
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#D75072"))
        } else {
            // Resource 0 removes the background, which undoes the selected drawable on a recycled
            // row.
            holder.setBackgroundResource(R.id.llItem, 0)
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#333333"))
        }
    }
}
