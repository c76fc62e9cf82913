// Stand-in for NewbieGuide (com.app.hubert.guide): a builder of guide pages shown over a fragment's activity.
package com.app.hubert.guide

import android.content.Context
import androidx.fragment.app.Fragment
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage

object NewbieGuide {
    @JvmStatic
    fun with(fragment: Fragment) = Builder(fragment)

    class Builder(private val fragment: Fragment) {
        private var label = ""
        private var alwaysShow = false
        private var guideListener: OnGuideChangedListener? = null
        private var pageListener: OnPageChangedListener? = null
        private val pages = ArrayList<GuidePage>()

        fun setLabel(label: String) = apply { this.label = label }
        fun alwaysShow(b: Boolean) = apply { alwaysShow = b }
        fun setOnGuideChangedListener(l: OnGuideChangedListener?) = apply { guideListener = l }
        fun setOnPageChangedListener(l: OnPageChangedListener?) = apply { pageListener = l }
        fun addGuidePage(page: GuidePage) = apply { pages.add(page) }

        // Without alwaysShow a label is shown once; the shown labels are kept in preferences.
        fun show(): Controller? {
            val activity = fragment.requireActivity()
            val sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
            if (!alwaysShow && sp.getBoolean(label, false)) return null
            sp.edit().putBoolean(label, true).apply()
            return Controller(activity, pages, guideListener, pageListener).also { it.show() }
        }
    }
}
