package com.wx.callshow.hello.ui.splash

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.wx.callshow.hello.R

// Explains the permission being asked while the system prompt is up; type "1" = storage
class PermissionDialog(context: Activity, private val type: String) : Dialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // Other types keep the layout's default text.
        if (type == "1") {
            findViewById<TextView>(R.id.tv_content).text = "存储权限：用于下载和保存来电秀视频、铃声"
        }
    }
}
