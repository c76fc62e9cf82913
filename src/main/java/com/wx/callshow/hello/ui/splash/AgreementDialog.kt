/*
 * Shows the agreement prompt, which back or an outside touch can't dismiss. Its two links open
 * pages whose URLs WebHelper reads from MMKV keys, and agree or disagree closes the dialog before
 * calling onAgree or onDelay.
 */
package com.wx.callshow.hello.ui.splash

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.web.WebHelper

object AgreementDialog {

    // Not cancelable: the user must agree or disagree
    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val dialog = Dialog(activity, R.style.dialog)
        dialog.setContentView(R.layout.dialog_agreement)
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            // The dialog stays open underneath the web page.
            WebHelper.showWeb1(activity, "user_agreement", "用户协议")
        }
        dialog.findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener {
            WebHelper.showWeb1(activity, "privacy_agreement", "隐私协议")
        }
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // The callback runs only after the dialog is gone.
            dialog.dismiss()
            callBack.onAgree()
        }
        dialog.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            callBack.onDelay()
        }
        dialog.show()
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }
}
