/*
 * Puts text on the system clipboard as plain text labelled "calc", using the application context,
 * then shows a short 已复制 toast.
 */
package com.wx.callshow.hello.ui.calculator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.wx.callshow.hello.app.MyHLApplication
import com.wx.callshow.hello.util.ToastUtils

object CopyUtils {

    fun toCopy(text: String) {
        val cm = MyHLApplication.CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("calc", text))
        ToastUtils.showShort("已复制")
    }
}
