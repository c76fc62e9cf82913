/*
 * Robolectric tests of the splash screen's agreement dialog. Declining finishes the activity and
 * leaves the stored status false. Agreeing stores the status, starts MainActivity after four
 * seconds of main-looper time, and later launches skip the dialog. The last test waits for the
 * fetched privacy url and checks that the dialog's link opens WebHLActivity on it.
 */
package com.wx.callshow.hello.ui.splash

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.common.util.AgreementStore
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.MainActivity
import com.wx.callshow.hello.ui.web.WebHLActivity
import com.wx.callshow.hello.util.MmkvUtil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashActivityZsTest : BaseAppTest() {

    /**
     * Clicks the view with this id in the dialog ShadowDialog saw shown last, so it acts on
     * whatever the splash just opened.
     */
    private fun clickInDialog(id: Int) =
        ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()

    @Test
    fun disagreeClosesTheApp() {
        // setup() runs create, start and resume, so the agreement dialog is already showing before
        // the click.
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        clickInDialog(R.id.tv_disagree)
        assertTrue(splash.isFinishing)
        assertFalse(AgreementStore.getAgreementStatus())
    }

    @Test
    fun agreeOpensMainAfterFourSecondsAndIsRemembered() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        clickInDialog(R.id.tv_agree)
        assertTrue(AgreementStore.getAgreementStatus())
        // 3900 ms is short of the four-second delay and 200 more make 4100, so the launch must
        // fall in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // With the status already stored, the count of shown dialogs stays at the first splash's
        // one, and four seconds of idling is enough to reach MainActivity.
        val second = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)

        // Destroyed before any idling, this splash is expected to start nothing once the delay
        // would have passed.
        val gone = Robolectric.buildActivity(SplashActivityZs::class.java).setup().pause().stop().destroy().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(shadowOf(gone).nextStartedActivity)
    }

    @Test
    fun agreementLinksOpenTheFetchedPages() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 5000
        // Polls with Thread.sleep rather than idling the looper, in 20 ms steps for up to five
        // seconds, until the stored url is filled in.
        while (MmkvUtil.getString("privacy_agreement").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val url = MmkvUtil.getString("privacy_agreement")
        assertTrue(url.startsWith(server.baseUrl()))

        clickInDialog(R.id.tv_privacy_agreement)
        // Passing the started intent to buildActivity gives WebHLActivity the same extras the
        // splash sent.
        val web = Robolectric.buildActivity(WebHLActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertEquals("隐私协议", web.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // the page gets the screen under the bar (Robolectric's WebView takes no frame, so its measure is read)
        assertTrue(web.findViewById<WebView>(R.id.web_view).measuredHeight > web.findViewById<View>(R.id.rl_top).height)
    }
}
