/*
 * Progress dialog fragment. show stores the title resource and the cancelable flag, then adds the
 * fragment synchronously with showNow, so onCreateView already sees the title. A titleResId of 0
 * keeps the layout's default title.
 */
package com.wx.callshow.hello.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.wx.callshow.hello.R

class ProgressDialogFragment : DialogFragment() {

    private var titleResId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_progress_dialog, container, false)
        if (titleResId != 0) {
            view.findViewById<TextView>(R.id.tv_progress_title).setText(titleResId)
        }
        return view
    }

    fun show(manager: FragmentManager, titleResId: Int, cancelable: Boolean) {
        this.titleResId = titleResId
        isCancelable = cancelable
        showNow(manager, "ProgressDialogFragment")
    }

    companion object {
        /**
         * Returns a bare instance; a show call must follow to display it with a title.
         */
        fun newInstance(): ProgressDialogFragment = ProgressDialogFragment()
    }
}
