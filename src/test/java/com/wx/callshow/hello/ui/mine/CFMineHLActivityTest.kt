/*
 * Covers the settings screen: the cache size row and clearing it, row layout, the revoke flow that
 * wipes stored data and closes every activity, the two-step account cancel, and a progress dialog
 * that is shown and dismissed at once. Every confirmation goes through sure(), which clicks
 * tv_sure on the newest dialog. The wipe flows finish after delays, so those tests move the main
 * looper's clock forward three seconds before checking.
 */
package com.wx.callshow.hello.ui.mine

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import app.common.util.AgreementStore
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.VideoListBean
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.SearchHiUtils
import com.wx.callshow.hello.util.ShowResultUtils
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CFMineHLActivityTest : BaseAppTest() {

    private fun sure() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sure).performClick()

    @Test
    fun rowsShowUnderTheBarAndClearCacheShowsZero() {
        val controller = Robolectric.buildActivity(CFMineHLActivity::class.java)
        // The file is written before setup() so the size shown includes it: 2048 bytes reads as
        // 2.00KB.
        File(controller.get().cacheDir, "a.tmp").writeBytes(ByteArray(2048))
        val activity = controller.setup().get()
        val size = activity.findViewById<TextView>(R.id.iv_sz_qchc)
        assertEquals("2.00KB", size.text)
        assertEquals("V 1.0.0", activity.findViewById<TextView>(R.id.iv_update_right).text)
        val last = activity.findViewById<android.view.View>(R.id.rl_delete_user)
        // The last row must end inside the window and start below the top bar.
        assertTrue(last.bottom <= activity.window.decorView.height && activity.findViewById<android.view.View>(R.id.rl_top).height < last.top)
        activity.findViewById<android.view.View>(R.id.rl_sz_qchc).performClick()
        sure()
        assertEquals("0.00B", size.text)
    }

    @Test
    fun revokeWipesDataAndClosesEveryActivity() {
        AgreementStore.setAgreementStatus(true)
        ShowResultUtils.insertHistory(VideoListBean.DataDTO().apply { id = "1" })
        SearchHiUtils().insertHistory("word")
        // Storage permission lets the screen delete the files in the external callshow folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dir = File(Environment.getExternalStorageDirectory(), "callshow").apply { mkdirs() }
        // Creates six files, a.mp4 to f.mp4; the one at index 2 is stored as the call video.
        val files = "abcdef".map { File(dir, "$it.mp4").apply { writeText("v") } }
        MmkvUtil.set("CallPhoneVideo", files[2].path)
        // A second activity is opened first, so the test can check that revoking closes more than
        // the current screen.
        val other = Robolectric.buildActivity(CFAboutUsHLActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(CFMineHLActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.rl_delete_user).performClick()
        sure()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertFalse(AgreementStore.getAgreementStatus())
        assertTrue(ShowResultUtils.getHistoryList().isEmpty())
        assertTrue(SearchHiUtils().historyList.isEmpty())
        // Only the file set as the call video survives the wipe.
        assertEquals(listOf(files[2]), files.filter { it.exists() })
        assertTrue(activity.isFinishing && other.isFinishing)
    }

    @Test
    fun cancelAccountAsksTwiceThenWipes() {
        AgreementStore.setAgreementStatus(true)
        val activity = Robolectric.buildActivity(CFMineHLActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.rl_delete).performClick()
        val first = ShadowDialog.getLatestDialog()
        sure()
        // The first confirm must open a second, different dialog, and only the second confirm
        // wipes.
        assertTrue(ShadowDialog.getLatestDialog() !== first)
        sure()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(AgreementStore.getAgreementStatus())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun progressDismissedRightAfterShowStaysClosed() {
        val activity = Robolectric.buildActivity(CFMineHLActivity::class.java).setup().get()
        // Show and dismiss run before the looper does; the dismiss must still leave no
        // ProgressDialogFragment once pending work has run.
        activity.showProgressDialog(0)
        activity.dismissProgressDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is com.wx.callshow.hello.ui.ProgressDialogFragment })
    }
}
