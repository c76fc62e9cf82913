/*
 * Resolves the theme's selectColor attribute to a text color, falling back to the drak color
 * resource when the theme leaves it undefined.
 */
package com.wx.callshow.hello.ui.calculator

import android.content.Context
import com.wx.callshow.hello.R

object StyleUtils {

    fun getTextColor(context: Context): Int {
        val attrs = intArrayOf(R.attr.selectColor)
        val ta = context.theme.obtainStyledAttributes(attrs)
        val color = ta.getColor(0, context.resources.getColor(R.color.drak))
        ta.recycle()
        return color
    }
}
