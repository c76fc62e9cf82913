/*
 * Robolectric tests of RoundConstraintLayout's size-driven shapes: half-height corner radius, and
 * a height that follows the width.
 */
package com.wx.callshow.hello.view.roundview

import android.graphics.drawable.GradientDrawable
import android.view.View.MeasureSpec
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class RoundConstraintLayoutTest : BaseAppTest() {

    /**
     * Sets one boolean attribute and gives the view an exact w × h measure and layout.
     */
    private fun layout(attr: Int, w: Int, h: Int): RoundConstraintLayout {
        val attrs = Robolectric.buildAttributeSet().addAttribute(attr, "true").build()
        val view = RoundConstraintLayout(RuntimeEnvironment.getApplication(), attrs)
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        view.layout(0, 0, w, h)
        return view
    }

    @Test
    fun circleUsesHalfHeightAndFixedSizeIsSquare() {
        val circle = layout(R.attr.rv_isRadiusHalfHeight, 200, 121)
        // 121 / 2 is 60.5, but the radius is 60, so half the height is taken in whole pixels.
        assertEquals(60f, (circle.background as GradientDrawable).cornerRadius, 0f)

        val square = layout(R.attr.rv_isWidthHeightEqual, 200, 120)
        square.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(120, MeasureSpec.AT_MOST))
        // Under AT_MOST 200 × 120 the height comes out as 200, matching the width past the 120
        // limit.
        assertEquals(200, square.measuredHeight)
    }
}
