/*
 * Gives adapters an open ViewHolder subclass that passes its row view straight up.
 */
package com.wx.callshow.hello.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseHLRecViewHolder(view: View) : RecyclerView.ViewHolder(view)
