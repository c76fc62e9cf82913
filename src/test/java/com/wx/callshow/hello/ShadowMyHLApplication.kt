package com.wx.callshow.hello

import android.content.Context
import com.wx.callshow.hello.app.MyHLApplication
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The host side of the process name: on a device the OS names the app's process after its package. */
@Implements(MyHLApplication::class)
class ShadowMyHLApplication : org.robolectric.shadows.ShadowApplication() {
    @Implementation
    fun getProcessName(context: Context): String? = context.packageName
}
