/*
 * Shows the about screen: a back button that closes the activity, a fixed title, and the installed
 * version name from AppUtils with a "V" prefix.
 */
package com.wx.callshow.hello.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.util.AppUtils
import com.wx.callshow.hello.util.StatusBarUtil

class CFAboutUsHLActivity: BaseHLActivity() {
    override fun initView(savedInstanceState: Bundle?){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.home_activity_about_us
    }

    override fun initData() {
        // Pads the top bar below the status bar and switches the status-bar icons to dark mode.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<TextView>(R.id.tv_version).text = "V"+ AppUtils.getAppVersionName()
    }
}
