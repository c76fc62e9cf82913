/*
 * Builds a full-width, focusable popup from the given layout, with the height set by the caller.
 * The inflated root goes to PopCallback inside the constructor, so child views are bound before
 * the caller shows the window.
 */
package com.wx.callshow.hello.ui.calculator

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 通用弹窗：加载布局后把根视图交给回调绑定，高度由调用方给出
 */
class CommonPoPWindow(activity: Activity, callback: PopCallback, layoutId: Int, height: Int) : PopupWindow(activity) {

    init {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = height
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0))
        // Runs exactly once per window, before show is possible.
        callback.getPopWindowChildView(contentView)
    }

    interface PopCallback {
        fun getPopWindowChildView(view: View?)
    }
}
