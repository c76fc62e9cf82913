/*
 * Shows the contact screen with a back button and a qqfz text view; clicking that view copies a
 * fixed plain-text value to the system clipboard and confirms with a short toast.
 */
package com.wx.callshow.hello.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.common.util.setOnClick
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.util.StatusBarUtil

class CFContactHLActivity: BaseHLActivity() {
    override fun initView(savedInstanceState: Bundle?){
        // Pads the top bar below the status bar and switches to dark status-bar icons.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_contact_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.home_activity_contact
    }

    override fun initData() {
        findViewById<TextView>(R.id.qqfz).setOnClick {
            //获取剪贴板管理器：
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData: ClipData = ClipData.newPlainText("Label", "123456789")
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            // The toast uses the application context, so it keeps no reference to this activity.
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }
}
