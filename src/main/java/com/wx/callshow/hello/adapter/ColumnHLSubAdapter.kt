package com.wx.callshow.hello.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.ColumnSutBean.Data

/**
 * Shows each column name and repeats it in the second view only while that column is selected.
 */
class ColumnHLSubAdapter : BaseQuickAdapter<Data.Col, BaseViewHolder>(R.layout.item_column_sub_list) {
    override fun convert(holder: BaseViewHolder, item: Data.Col) {
        // An empty name clears both views, so a recycled row drops the text of the item bound
        // before it.
        holder.setText(R.id.tv_platform, "")
        holder.setText(R.id.iv_icon, "")
        if (!TextUtils.isEmpty(item.name)) {
            holder.setText(R.id.tv_platform, item.name)
            if (item.isSelected()) {
                holder.setText(R.id.iv_icon, item.name)
            } else {
                holder.setText(R.id.iv_icon, "")
            }
        }
    }

}
