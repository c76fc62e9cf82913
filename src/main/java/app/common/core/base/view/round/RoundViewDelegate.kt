/*
 * Reads the round-background attributes once, installs a GradientDrawable as the view's
 * background, and lets the owning view query the shape flags or change the corner radius later.
 */
package app.common.core.base.view.round

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.wx.callshow.hello.R

/**
 * 圆角背景：rv_backgroundColor、rv_cornerRadius，rv_isRadiusHalfHeight 为圆形，rv_isWidthHeightEqual 为正方形
 */
class RoundViewDelegate(private val view: View, context: Context, attrs: AttributeSet?) {
    private val cornerRadius: Int
    private val radiusHalfHeight: Boolean
    private val widthHeightEqual: Boolean
    private val background = GradientDrawable()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundViewDelegate)
        // An unset colour reads as 0, which is a fully transparent fill.
        background.setColor(ta.getColor(R.styleable.RoundViewDelegate_rv_backgroundColor, 0))
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_cornerRadius, 0)
        radiusHalfHeight = ta.getBoolean(R.styleable.RoundViewDelegate_rv_isRadiusHalfHeight, false)
        widthHeightEqual = ta.getBoolean(R.styleable.RoundViewDelegate_rv_isWidthHeightEqual, false)
        // The typed array is recycled only after every attribute has been read, and nothing
        // touches it afterwards.
        ta.recycle()
        background.cornerRadius = cornerRadius.toFloat()
        view.background = background
    }

    /**
     * Only reports the flag; no code here applies a half-height radius, so that is left to a
     * setRadius call.
     */
    fun isCircle(): Boolean = radiusHalfHeight

    fun isFixedSize(): Boolean = widthHeightEqual

    fun setRadius(radius: Int) {
        background.cornerRadius = radius.toFloat()
        view.invalidate()
    }

    /**
     * Goes back to the radius read from rv_cornerRadius (0 when unset), undoing any earlier
     * setRadius call.
     */
    fun resetRadius() {
        setRadius(cornerRadius)
    }
}
