/*
 * Serves a fixed list of fragments to a pager: the page count is the list size, and page i is the
 * list entry at i.
 */
package com.wx.callshow.hello.ui.calculator

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import androidx.fragment.app.FragmentPagerAdapter

class MyAdapter(mContext: Context, fm: FragmentManager, fragments: MutableList<Fragment>) :
    FragmentPagerAdapter(fm) {
    var mContext: Context
    var fragments: MutableList<Fragment>

    init {
        this.mContext = mContext
        // The caller's list is kept by reference, not copied.
        this.fragments = fragments
    }


    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * An index outside 0 until fragments.size makes the list throw.
     */
    override fun getItem(i: Int): Fragment {
        return fragments.get(i)
    }


}
