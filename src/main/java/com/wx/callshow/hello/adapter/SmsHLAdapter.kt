/*
 * Shows each string as the text of one item_sms_list row, with no click handling.
 */
package com.wx.callshow.hello.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.callshow.hello.R

class SmsHLAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sms_list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }

}
