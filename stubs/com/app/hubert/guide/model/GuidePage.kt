// Stand-in for NewbieGuide's GuidePage: one page's layout, the ids that advance it, and its inflate callback.
package com.app.hubert.guide.model

import com.app.hubert.guide.listener.OnLayoutInflatedListener

class GuidePage {
    var layoutRes = 0
    var clickToDismissIds = IntArray(0)
    var everywhereCancelable = true
    var onLayoutInflatedListener: OnLayoutInflatedListener? = null

    fun setLayoutRes(resId: Int, vararg id: Int): GuidePage {
        layoutRes = resId
        clickToDismissIds = id
        return this
    }

    fun setEverywhereCancelable(cancelable: Boolean): GuidePage {
        everywhereCancelable = cancelable
        return this
    }

    fun setOnLayoutInflatedListener(listener: OnLayoutInflatedListener?): GuidePage {
        onLayoutInflatedListener = listener
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance() = GuidePage()
    }
}
