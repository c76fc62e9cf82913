/*
 * Reads and writes booleans in a private SharedPreferences file opened through the application
 * context. Each getInstance call builds a new wrapper, but Android hands back the same preferences
 * object for the same file name.
 */
package com.wx.callshow.hello.util

import android.content.Context
import com.wx.callshow.hello.app.MyHLApplication

/**
 * SharedPreferences 存取，getInstance() 用默认文件，getInstance(name) 用指定文件
 */
class SPUtils private constructor(name: String) {

    private val sp = MyHLApplication.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun put(key: String, value: Boolean) {
        // apply updates memory at once and writes the file in the background, so a following
        // getBoolean already sees the value.
        sp.edit().putBoolean(key, value).apply()
    }

    companion object {
        fun getInstance(): SPUtils = SPUtils("spUtils")

        fun getInstance(name: String): SPUtils = SPUtils(name)
    }
}
