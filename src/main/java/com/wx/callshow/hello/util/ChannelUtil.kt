/*
 * Returns the distribution channel: a non-empty value saved under "dst_chl" wins. Otherwise it
 * uses the manifest's UMENG_CHANNEL meta-data, and "official" when that is missing or the lookup
 * throws.
 */
package com.wx.callshow.hello.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道：先取 MMKV 里保存的，没有时读清单的 UMENG_CHANNEL
 */
object ChannelUtil {

    fun getChannel(context: Context): String {
        val saved = MmkvUtil.getString("dst_chl")
        if (saved.isNotEmpty()) return saved
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("UMENG_CHANNEL") ?: "official"
        } catch (e: Exception) {
            "official"
        }
    }
}
