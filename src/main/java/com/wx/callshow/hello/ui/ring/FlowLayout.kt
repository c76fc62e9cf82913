/*
 * Lays children left to right and wraps to a new row when the next child would cross the right
 * padding, with an 8dp gap between items and between rows. Measuring and layout both run place, so
 * the measured height and the final positions always agree.
 */
package com.wx.callshow.hello.ui.ring

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

// 热词容器：子 view 一行放不下就换行
class FlowLayout(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private val gap = (8 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Width is taken straight from the spec; the height place computes is then limited by the
        // spec through resolveSize.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        place(r - l, true)
    }

    // 逐个排子 view，返回总高度
    private fun place(width: Int, layout: Boolean): Int {
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // The x > paddingLeft test keeps an overwide child alone on its row instead of leaving
            // an empty row. With width 200, no padding and children 120 and 100 wide, the second
            // would end at 228, so it wraps.
            if (x > paddingLeft && x + child.measuredWidth > width - paddingRight) {
                x = paddingLeft
                y += rowHeight + gap
                rowHeight = 0
            }
            if (layout) child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // No gap after the last row; height ends at its bottom plus paddingBottom.
        return y + rowHeight + paddingBottom
    }
}
