// Stand-in for the dialer library's DefaultDialerUtil: whether this app is the default phone app.
package com.phonecall.dialer.core.util

import android.content.Context
import com.callvideo.lib.media.download.util.DialerUtils

object DefaultDialerUtil {
    @JvmStatic
    fun isDefaultDialer(context: Context): Boolean = DialerUtils.isDefaultDialer(context)
}
