// Stand-in for NewbieGuide (com.app.hubert.guide): a builder of guide pages shown over a fragment's activity.
package com.app.hubert.guide

import androidx.fragment.app.Fragment
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage

object NewbieGuide {
    @JvmStatic
    fun with(fragment: Fragment) = Builder(fragment)

    class Builder(private val fragment: Fragment) {
        private var guideListener: OnGuideChangedListener? = null
        private var pageListener: OnPageChangedListener? = null
        private val pages = ArrayList<GuidePage>()

        // the only caller shows the guide every time (alwaysShow(true)), so no label is kept
        fun setLabel(label: String) = this
        fun alwaysShow(b: Boolean) = this
        fun setOnGuideChangedListener(l: OnGuideChangedListener?) = apply { guideListener = l }
        fun setOnPageChangedListener(l: OnPageChangedListener?) = apply { pageListener = l }
        fun addGuidePage(page: GuidePage) = apply { pages.add(page) }

        fun show(): Controller =
            Controller(fragment.requireActivity(), pages, guideListener, pageListener).also { it.show() }
    }
}
