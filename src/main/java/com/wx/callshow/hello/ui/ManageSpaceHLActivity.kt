/*
 * Shows a fixed layout with no view setup or data loading. The base onCreate inflates it and calls
 * both empty hooks.
 */
package com.wx.callshow.hello.ui

import android.os.Bundle

import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLActivity

class ManageSpaceHLActivity : BaseHLActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_manage_space_hl
    }
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }
}
