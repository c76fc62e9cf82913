/*
 * Wraps a ConstraintLayout with a RoundViewDelegate built from its XML attributes; each layout
 * pass refreshes the delegate's radius from the final height, and measuring can force a square.
 */
package com.wx.callshow.hello.view.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.core.base.view.round.RoundViewDelegate

class RoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {
    val delegate =
        RoundViewDelegate(this, context, attributeSet)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isCircle()) {
            // Half the height gives fully rounded ends, e.g. a height of 100 yields a radius of
            // 50.
            delegate.setRadius(height / 2)
        } else {
            delegate.resetRadius()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width and height stay 0 until the first layout, so the first measure uses the parent's
        // specs; later, a 120x80 view is measured as exactly 120x120.
        if (delegate.isFixedSize() && width > 0 && height > 0) {
            // Square layout sized to the larger side
            val size = width.coerceAtLeast(height)
            val fitMeasureSpec =
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            super.onMeasure(fitMeasureSpec, fitMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
