/*
 * Reports whether the active network exists and is connected, using the application context so it
 * can be called from anywhere.
 */
package com.wx.callshow.hello.util

import android.content.Context
import android.net.ConnectivityManager
import com.wx.callshow.hello.app.MyHLApplication

fun isInternetAvailable(): Boolean {
    val cm = MyHLApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cm.activeNetworkInfo
    return info != null && info.isConnected
}
