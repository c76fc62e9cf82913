/*
 * Stores whether the user accepted the privacy and user agreements as one boolean in the
 * "app_config" SPUtils store.
 */
package app.common.util

import com.wx.callshow.hello.util.SPUtils

object AgreementStore {

    //同意阅读隐私协议和用户协议
    fun getAgreementStatus(): Boolean {
        // Returns false until setAgreementStatus has saved a value.
        return SPUtils.getInstance("app_config")
            .getBoolean("agreement_status", false)
    }

    fun setAgreementStatus(boolean: Boolean) {
        SPUtils.getInstance("app_config").put("agreement_status", boolean)
    }


}
