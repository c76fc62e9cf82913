// Stand-in for the call-video media library's DialerUtils: whether this app is the default phone app.
package com.callvideo.lib.media.download.util

import android.content.Context
import android.telecom.TelecomManager

object DialerUtils {
    @JvmStatic
    fun isDefaultDialer(context: Context): Boolean =
        (context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)?.defaultDialerPackage == context.packageName
}
