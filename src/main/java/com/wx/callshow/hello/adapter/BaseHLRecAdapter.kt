/*
 * Abstract RecyclerView adapter that hands holder creation and binding to subclasses and keeps the
 * context and parent from the latest onCreateViewHolder call. Because context is lateinit,
 * getViewByRes works only from onCreateHolder onward.
 */
package com.wx.callshow.hello.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表用调用方传入的同一个 list，外部增删后 notify 即可
 */
abstract class BaseHLRecAdapter<T, VH : BaseHLRecViewHolder>(private val list: List<T>?) :
    RecyclerView.Adapter<VH>() {

    lateinit var context: Context
    private var parent: ViewGroup? = null

    abstract fun onCreateHolder(): VH

    abstract fun onHolder(holder: VH?, resData: T?, position: Int)

    // 带 parent 填充，条目的 layoutParams 不为空
    fun getViewByRes(layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, parent, false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        this.parent = parent
        context = parent.context
        return onCreateHolder()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A null list gives a count of 0, so no position is ever bound for it.
        onHolder(holder, list?.get(position), position)
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
