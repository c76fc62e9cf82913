/*
 * Binds remote video entries into item_video rows: a preview image loaded through Picasso, the
 * name as title, and a selection mark. The mark is shown only when the item's url, resolved
 * through VideoPathUtil.getVideoPath, equals the string stored under "CallPhoneVideo" in MmkvUtil.
 * Before that comparison, binding clears the stored value whenever CallShowUtil reports call show
 * as disabled.
 */
package com.wx.callshow.hello.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.VideoListBean
import com.wx.callshow.hello.util.MmkvUtil

import com.common.core.base.transform.PicassoImageTransform
import com.common.core.base.util.CallShowUtil
import com.common.core.base.video.VideoPathUtil
import com.squareup.picasso.Picasso

class VideoHLListAdapter() :
    BaseQuickAdapter<VideoListBean.DataDTO, BaseViewHolder>(R.layout.item_video) {
    public override fun convert(holder: BaseViewHolder, item: VideoListBean.DataDTO) {
        val ivPreview = holder.getView<ImageView>(R.id.ivPreview)
        // With an empty pvurl no load is started; a recycled view drops the previous row's
        // preview and any load still pending for it.
        if (!TextUtils.isEmpty(item.pvurl)) {
            Picasso.get()
                .load(item.pvurl)
                .transform(PicassoImageTransform(5))
                .into(ivPreview)
        } else {
            Picasso.get().cancelRequest(ivPreview)
            ivPreview.setImageDrawable(null)
        }
        if (!TextUtils.isEmpty(item.nm)) {
            holder.setText(R.id.tvTitle, item.nm)
        }
        // Reset the chosen call video while call show is not enabled
        if (!CallShowUtil.isCallShowEnabled(context)){
            // This write happens inside binding, so it repeats for every row bound while call show
            // stays disabled.
            MmkvUtil.set("CallPhoneVideo", "")
        }
        val url = VideoPathUtil.getVideoPath(item.url)
        val videoUrl: String? =
            MmkvUtil.getString("CallPhoneVideo")
        // Kotlin's == is null-safe, so a missing stored value matches only a null path and never
        // throws.
        if (url == videoUrl) {
            holder.setVisible(
                R.id.ivSelected,
                true
            )
        } else {
            holder.setVisible(
                R.id.ivSelected,
                false
            )
        }
    }
}
