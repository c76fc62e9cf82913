/*
 * Small checks on the other mine screens: the about page's version text, the contact page copying
 * its number, the usage panel's running frame animation, the activity the manifest names for
 * managing space, and the notification channel "Notifa". Each activity is built fully with
 * setup().
 */
package com.wx.callshow.hello.ui.mine

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class MineScreensTest : BaseAppTest() {

    @Test
    fun aboutUsShowsVersion() {
        val about = Robolectric.buildActivity(CFAboutUsHLActivity::class.java).setup().get()
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text)
    }

    @Test
    fun contactCopiesTheNumber() {
        val contact = Robolectric.buildActivity(CFContactHLActivity::class.java).setup().get()
        contact.findViewById<TextView>(R.id.qqfz).performClick()
        val cm = contact.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", cm.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun usagePanelAnimatesAndManageSpaceShowsItsHint() {
        val usage = Robolectric.buildActivity(MPUsageDialogActivity::class.java).setup().get()
        val anim = usage.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        // The animation must already be running right after setup, with no further call.
        assertTrue(anim.isRunning)
        // the system's "manage space" entry opens the manifest's manageSpaceActivity
        val name = RuntimeEnvironment.getApplication().applicationInfo.manageSpaceActivityName
        @Suppress("UNCHECKED_CAST")
        val manage = Robolectric.buildActivity(Class.forName(name) as Class<out Activity>).setup().get()
        // The screen's content is expected to be a single TextView as the first child of
        // android.R.id.content.
        val text = manage.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals("应用数据可在「我的-设置」中清除缓存", text.text.toString())
    }

    @Test
    fun frontNotifyChannelExists() {
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Only the existence of a channel with this id is checked, not its settings.
        assertNotNull(nm.getNotificationChannel("Notifa"))
    }
}
