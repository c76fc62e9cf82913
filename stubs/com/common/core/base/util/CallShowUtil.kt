// Stand-in for the common library's CallShowUtil: call show works only while this app is the default phone app.
package com.common.core.base.util

import android.content.Context
import com.callvideo.lib.media.download.util.DialerUtils

object CallShowUtil {
    @JvmStatic
    fun isCallShowEnabled(context: Context): Boolean = DialerUtils.isDefaultDialer(context)
}
