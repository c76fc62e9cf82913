package com.wx.callshow.hello.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.ui.calculator.HCCalculatorFragment
import com.wx.callshow.hello.ui.home.CFHomeHLFragment
import com.wx.callshow.hello.ui.mine.CFMineHLFragment
import com.wx.callshow.hello.ui.ring.CFRingHLFragment

/**
 * Hosts the four tabs; each tab's fragment is added on first use and then only shown or hidden,
 * so it keeps its state.
 */
class MainActivity : BaseHLActivity() {
    private val tabIds = intArrayOf(R.id.tv_tab_home, R.id.tv_tab_ring, R.id.tv_tab_calc, R.id.tv_tab_mine)
    /**
     * Indexed like tabIds; an entry stays null until its tab is first opened.
     */
    private val fragments = arrayOfNulls<Fragment>(4)

    override fun setLayoutId(): Int = R.layout.activity_main

    // the tabs draw their own top bars under a transparent status bar
    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        tabIds.forEachIndexed { index, id ->
            findViewById<TextView>(id).setOnClickListener { selectTab(index) }
            // a tab the framework restored after a recreation is taken up again, not added twice
            fragments[index] = supportFragmentManager.findFragmentByTag("tab$index")
        }
    }

    override fun initData() {
        selectTab(0)
    }

    private fun selectTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every existing tab is hidden first, so only the chosen one ends up visible.
        fragments.forEach { if (it != null) transaction.hide(it) }
        val fragment = fragments[index]
        if (fragment == null) {
            // Index 3, and any index above it, falls to the mine tab.
            val created = when (index) {
                0 -> CFHomeHLFragment()
                1 -> CFRingHLFragment()
                2 -> HCCalculatorFragment()
                else -> CFMineHLFragment()
            }
            fragments[index] = created
            // The tag must match the one looked up in initView.
            transaction.add(R.id.fl_main, created, "tab$index")
        } else {
            transaction.show(fragment)
        }
        // commit only schedules the transaction, so the fragment appears after it runs.
        transaction.commit()
        tabIds.forEachIndexed { i, id -> findViewById<TextView>(id).isSelected = i == index }
    }
}
