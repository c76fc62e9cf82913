package app.common.util

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

private val gson by lazy { Gson() }

object ThemeConfig {
    /**
     * Falls back to the fixed resource id when no "theme" value has been stored yet.
     */
    fun getTheme(): Int = MMKV.defaultMMKV().getInt("theme", 2131755016)
}
