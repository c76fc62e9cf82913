/*
 * Opens the mine tab in MainActivity and clicks each row in a map from row id to the activity it
 * should start, then checks the class of the started intent. Before each click it checks, in
 * window coordinates, that the row lies fully between the top bar and the tab bar. Storage
 * permissions are granted first. The agreement url is stored in MmkvUtil so the agreement row's
 * url extra can be compared with it.
 */
package com.wx.callshow.hello.ui.mine

import android.Manifest
import android.os.Looper
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.phonecall.LocalVideoListHLActivity
import com.wx.callshow.hello.ui.MainActivity
import com.wx.callshow.hello.ui.web.WebHLActivity
import com.wx.callshow.hello.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CFMineHLFragmentTest : BaseAppTest() {

    @Test
    fun everyRowOpensItsScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        MmkvUtil.set("user_agreement", "http://127.0.0.1/user.html")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.tv_tab_mine).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val rows = mapOf(
            R.id.rl_call_show to CFCallHistoryHLActivity::class.java,
            R.id.rl_set_local to LocalVideoListHLActivity::class.java,
            R.id.rl_setting to CFMineHLActivity::class.java,
            R.id.rl_xy to WebHLActivity::class.java,
            R.id.rl_ys to WebHLActivity::class.java,
            R.id.rl_gywm to CFAboutUsHLActivity::class.java,
            R.id.rl_lxkf_mine to CFContactHLActivity::class.java,
            R.id.rl_yjfk_mine to CFFeedbackHLActivity::class.java
        )
        // every row sits on screen between the top bar and the tab bar
        val tabTop = IntArray(2).also { main.findViewById<android.view.View>(R.id.tv_tab_mine).getLocationInWindow(it) }[1]
        for ((id, cls) in rows) {
            val row = main.findViewById<android.view.View>(id)
            val at = IntArray(2).also { row.getLocationInWindow(it) }
            // at[1] is the row's top in the window and tabTop is the tab label's top, so the row's
            // bottom must not pass below it.
            assertTrue(at[1] >= main.findViewById<android.view.View>(R.id.rl_mine_top).height && at[1] + row.height <= tabTop)
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each loop pass reads only its
            // own row's start.
            val next = shadowOf(main).nextStartedActivity
            assertEquals(cls.name, next.component!!.className)
            // Only rl_xy is checked for the url, which must equal the value stored above.
            if (id == R.id.rl_xy) assertEquals("http://127.0.0.1/user.html", next.getStringExtra("url"))
        }
    }
}
