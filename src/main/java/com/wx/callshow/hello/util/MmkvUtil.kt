/*
 * Wraps MMKV's default instance, which is fetched again on every call and never held. Writes
 * choose the encode overload from the value's runtime type, and each read falls back to a fixed
 * value or to the caller's default when the key is missing.
 */
package com.wx.callshow.hello.util

import com.tencent.mmkv.MMKV

/**
 * MMKV 存取；getBoolean 未设置时为 false，getBooleanNew 未设置时为 true，getString 未设置时为 ""
 */
object MmkvUtil {

    private fun mmkv(): MMKV = MMKV.defaultMMKV()

    @JvmStatic
    fun set(key: String, value: Any?) {
        // Only Boolean and Long get their own overloads. Any other value is cast to String?, so an
        // Int must go through setInt instead.
        when (value) {
            is Boolean -> mmkv().encode(key, value)
            is Long -> mmkv().encode(key, value)
            else -> mmkv().encode(key, value as String?)
        }
    }

    @JvmStatic
    fun setInt(key: String, value: Int) {
        mmkv().encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean = mmkv().decodeBool(key, false)

    @JvmStatic
    fun getBooleanNew(key: String): Boolean = mmkv().decodeBool(key, true)

    @JvmStatic
    fun getString(key: String): String = mmkv().decodeString(key, "") ?: ""

    @JvmStatic
    fun getInt(key: String, default: Int): Int = mmkv().decodeInt(key, default)
}
