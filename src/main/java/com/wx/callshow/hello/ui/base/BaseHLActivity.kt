/*
 * Base activity that sets theme, layout, portrait orientation and status bar style in onCreate,
 * then runs the subclass hooks. It also lazily creates one progress dialog fragment and reuses it.
 */
package com.wx.callshow.hello.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.ProgressDialogFragment

import app.common.util.ThemeConfig

import com.gyf.immersionbar.ImmersionBar

abstract class BaseHLActivity : AppCompatActivity() {

    private lateinit var progressDialogFragment: ProgressDialogFragment

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        val theme = ThemeConfig.getTheme()
        setTheme(theme)
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())

        // Any exception from locking to portrait is swallowed so creation still continues.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        initImmersionBar()
        initActivity(savedInstanceState)
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.toolbar_bg_color)
            .init()
    }

    /**
     * Runs initView before initData, so data loading can rely on the views being set up.
     */
    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    fun showProgressDialog(titleResId: Int) {
        // The fragment is created only on first use and then reused.
        if (!this::progressDialogFragment.isInitialized) {
            progressDialogFragment = ProgressDialogFragment
                .newInstance()
        }
        // Skips show while the fragment is already added, so repeated calls do not stack dialogs.
        if (!progressDialogFragment.isAdded) {
            progressDialogFragment.show(supportFragmentManager, titleResId, false)
        }
    }


    fun dismissProgressDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (this::progressDialogFragment.isInitialized && progressDialogFragment.isAdded) {
            // Allowing state loss lets this dismiss even after the activity has saved its state.
            progressDialogFragment.dismissAllowingStateLoss()
        }
    }
}
