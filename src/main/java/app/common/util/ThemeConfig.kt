package app.common.util

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.wx.callshow.hello.R

private val gson by lazy { Gson() }

object ThemeConfig {
    /**
     * Falls back to AppTheme when no "theme" value has been stored yet.
     */
    fun getTheme(): Int = MMKV.defaultMMKV().getInt("theme", R.style.AppTheme)
}
