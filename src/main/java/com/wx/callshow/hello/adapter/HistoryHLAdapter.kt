/*
 * Binds call-show history entries to grid cells: a rounded preview, the title, a mark on the entry
 * whose video path equals the stored CallPhoneVideo value, and a selection checkbox. Checkbox taps
 * write the checked state into the bean itself, so selection lives in the shared list rather than
 * in the views. The owner's listeners receive the entry id or the clicked position. setCanEdit
 * only changes a flag, so the owner has to refresh the list before the change shows.
 */
package com.wx.callshow.hello.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.core.base.transform.PicassoImageTransform
import com.common.core.base.video.VideoPathUtil
import com.squareup.picasso.Picasso
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.VideoListBean
import com.wx.callshow.hello.util.MmkvUtil

/**
 * Call-show history grid; the list is held by reference, so the activity refills it in place.
 * The checkboxes show only in edit mode (canEdit false).
 */
class HistoryHLAdapter(val context: Context, val list: MutableList<VideoListBean.DataDTO>) :
    RecyclerView.Adapter<HistoryHLAdapter.Holder>() {
    private var canEdit = true
    private var checkBoxListener: OnCheckBoxClickListener? = null
    private var itemListener: OnItemClickListener? = null

    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    fun setOnCheckBoxClickListener(l: OnCheckBoxClickListener) {
        checkBoxListener = l
    }

    fun setOnItemClickListener(l: OnItemClickListener) {
        itemListener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.hl_item_history, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        if (!TextUtils.isEmpty(bean.pvurl)) {
            Picasso.get().load(bean.pvurl).transform(PicassoImageTransform(5)).into(holder.ivPreview)
        }
        holder.tvTitle.text = bean.nm
        // the video now set as the call show is marked
        holder.ivSelected.visibility =
            if (VideoPathUtil.getVideoPath(bean.url) == MmkvUtil.getString("CallPhoneVideo")) View.VISIBLE else View.GONE
        holder.checkBox.visibility = if (canEdit) View.GONE else View.VISIBLE
        // isSelected is a nullable Boolean, so a null value counts as unchecked.
        holder.checkBox.isChecked = bean.isSelected == true
        // The listener is set again on every bind so that it captures the current bean, not the
        // bean a recycled holder showed before.
        holder.checkBox.setOnClickListener {
            bean.isSelected = holder.checkBox.isChecked
            // A null id reaches the listener as an empty string.
            checkBoxListener?.onItemClick(bean.id ?: "", holder.checkBox)
        }
        // adapterPosition is read at click time, so it reflects moves made since binding. It can
        // be NO_POSITION (-1) while the item is being removed.
        holder.itemView.setOnClickListener { itemListener?.onItemClick(it, holder.adapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPreview: ImageView = view.findViewById(R.id.ivPreview)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val ivSelected: View = view.findViewById(R.id.ivSelected)
        val checkBox: CheckBox = view.findViewById(R.id.cb_select)
    }

    interface OnCheckBoxClickListener {
        fun onItemClick(id: String, checkBox: CheckBox)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
