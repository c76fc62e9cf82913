package com.wx.callshow.hello.ui.calculator

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8c9cu9b1au9dd9.u8836u9c45u9f15.u9f15u7229u7c3e_2

/**
 * Serves pages from the given list in order; the page count always equals the list size.
 */
class MyAdapter(mContext: Context, fm: FragmentManager, fragments: MutableList<Fragment>) :
    u9f15u7229u7c3e_2(fm) {
    var mContext: Context
    var fragments: MutableList<Fragment>

    init {
        this.mContext = mContext
        this.fragments = fragments
    }


    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * An index outside the list throws, so callers must stay below getCount().
     */
    override fun getItem(i: Int): Fragment {
        return fragments.get(i)
    }


}
