/*
 * Reads the app's versionName from the package manager, returning an empty string when it is null
 * or the lookup throws.
 */
package com.wx.callshow.hello.util

import com.wx.callshow.hello.app.MyHLApplication

object AppUtils {

    fun getAppVersionName(): String {
        val context = MyHLApplication.CONTEXT
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
