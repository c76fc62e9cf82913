// Stand-in for NewbieGuide's Controller: shows the pages one after another in an overlay over the host's content.
package com.app.hubert.guide.core

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage

class Controller(
    private val activity: Activity,
    private val pages: List<GuidePage>,
    private val guideListener: OnGuideChangedListener?,
    private val pageListener: OnPageChangedListener?
) {
    private var overlay: FrameLayout? = null
    private var current = -1

    fun show() {
        if (overlay != null || pages.isEmpty()) return
        val layer = FrameLayout(activity)
        layer.setBackgroundColor(Color.parseColor("#B3000000"))
        layer.isClickable = true
        overlay = layer
        activity.findViewById<ViewGroup>(android.R.id.content).addView(layer, ViewGroup.LayoutParams(-1, -1))
        guideListener?.onShowed(this)
        showPage(0)
    }

    fun showPage(position: Int) {
        val layer = overlay ?: return
        if (position >= pages.size) {
            remove()
            return
        }
        current = position
        val page = pages[position]
        layer.removeAllViews()
        val view = LayoutInflater.from(activity).inflate(page.layoutRes, layer, false)
        layer.addView(view)
        layer.setOnClickListener(if (page.everywhereCancelable) { _ -> showPage(current + 1) } else null)
        for (id in page.clickToDismissIds) view.findViewById<android.view.View>(id)?.setOnClickListener { showPage(current + 1) }
        page.onLayoutInflatedListener?.onLayoutInflated(view, this)
        pageListener?.onPageChanged(position)
    }

    fun remove() {
        val layer = overlay ?: return
        overlay = null
        (layer.parent as? ViewGroup)?.removeView(layer)
        guideListener?.onRemoved(this)
    }
}
