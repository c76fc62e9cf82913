/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.wx.callshow.hello.util

import android.widget.Toast
import com.wx.callshow.hello.app.MyHLApplication

object ToastUtils {
    fun showShort(text: CharSequence) {
        Toast.makeText(MyHLApplication.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }
}
