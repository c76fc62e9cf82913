/*
 * Asks for confirmation before deleting calculation records. Only the positive button runs the
 * Linstener stored by setSureListener; cancelling, or having no listener set, does nothing.
 */
package com.wx.callshow.hello.ui.calculator

import android.app.Activity
import android.app.AlertDialog

/**
 * 删除计算记录前的确认框
 */
class DeleteHistoryDialog(private val activity: Activity) {
    private var linstener: Linstener? = null

    fun setSureListener(linstener: Linstener) {
        this.linstener = linstener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage("确定删除所选的计算记录吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ -> linstener?.onClick() }
            .show()
    }

    interface Linstener {
        fun onClick()
    }
}
