/*
 * Creates the view model with initVM and calls startObserve, both before the inherited
 * initActivity, so subclasses can use mViewModel from that point on.
 */
package com.wx.callshow.hello.ui.base

import android.os.Bundle
import com.wx.callshow.hello.vm.base.BaseViewModel

abstract class BaseVMHLActivity<VM : BaseViewModel> : BaseHLActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }
}
