/*
 * Binds local VideoInfo entries into item_video rows: a MediaStore thumbnail drawn through Glide,
 * a duration label, and a selection mark. The mark is shown only when item.contentUri as a string
 * equals the "CallPhoneVideo" value in MmkvUtil. That value is cleared first whenever CallShowUtil
 * reports call show as disabled.
 */
package com.wx.callshow.hello.adapter

import android.provider.MediaStore
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.VideoInfo
import com.wx.callshow.hello.util.MmkvUtil

import com.bumptech.glide.Glide
import com.common.core.base.transform.GlideImageTransform
import com.common.core.base.util.CallShowUtil

class VideoHLLocalListAdapter() :
    BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_video) {
    public override fun convert(holder: BaseViewHolder, item: VideoInfo) {
        // Clearing first cancels any Glide load still bound to the recycled view, so a row with no
        // contentUri or no thumbnail does not keep the previous row's image.
        Glide.with(context).clear(holder.getView<ImageView>(R.id.ivPreview))
        if (item.contentUri != null) {
            // The thumbnail is fetched by item.id on the binding thread; a null result leaves the
            // preview empty.
            val thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                context.contentResolver,
                item.id,
                MediaStore.Video.Thumbnails.MINI_KIND,
                null
            )
            if (thumbnail != null) {
                Glide.with(context)
                    .load(thumbnail)
                    .transform(GlideImageTransform(5))
                    .into(holder.getView<ImageView>(R.id.ivPreview))
            }
        }
        // Only the seconds part of the duration is shown
        val totalSeconds = item.duration / 1000
        val seconds = totalSeconds % 60
        // For example, a duration of 125000 gives 125 total seconds and 5 after % 60, which takes
        // the padded branch. Minutes never appear.
        if (seconds < 10) {
            holder.setText(R.id.tvTitle, "00:0$seconds")
        } else {
            holder.setText(R.id.tvTitle, "00:$seconds")
        }

        // Reset the chosen call video while call show is not enabled
        if (!CallShowUtil.isCallShowEnabled(context)){
            MmkvUtil.set("CallPhoneVideo", "")
        }
        // For a null contentUri, toString() yields the text "null", which is compared like any
        // other string.
        if (item.contentUri.toString() == MmkvUtil.getString("CallPhoneVideo")) {
            holder.setVisible(R.id.ivSelected, true)
        } else {
            holder.setVisible(R.id.ivSelected, false)
        }
    }
}
