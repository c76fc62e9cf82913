/*
 * Adjusts views and window flags for a status bar drawn over the content. The top bar is pushed
 * down by the status bar height, and the window is switched between dark and light status bar
 * icons.
 */
package com.wx.callshow.hello.util

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * 沉浸式状态栏：顶部栏加上状态栏高度，状态栏图标深浅
 */
object StatusBarUtil {

    fun setPaddingSmart(context: Context, view: View) {
        val height = getStatusBarHeight(context)
        val lp = view.layoutParams
        // Only a fixed height is grown. MATCH_PARENT (−1), WRAP_CONTENT (−2) and 0 are left alone;
        // a 144 px bar with a 72 px status bar becomes 216 px.
        if (lp != null && lp.height > 0) {
            lp.height += height
        }
        // Padding is added on every call, so calling twice on one view shifts it by twice the
        // height.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    fun darkMode(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        var flags = decorView.systemUiVisibility
        // dark = true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark icons; false clears
        // only that bit and keeps other flags.
        flags = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        decorView.systemUiVisibility = flags
    }

    private fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is missing, and the height then counts as 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
