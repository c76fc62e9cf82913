/*
 * Covers the full-screen video pager: remembering the mute choice, playing and paging when a page
 * settles, and setting a video as call show. Pages come either from a list given to
 * VideoListHLActivity.start or from a tap on the main grid, whose data comes from the test server.
 * Network steps wait with MainActivityTest's waitFor. settle produces a settled scroll, because
 * scrollToPosition only jumps and never passes through the drag-then-idle scroll states.
 */
package com.wx.callshow.hello.phonecall

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.callvideo.lib.media.download.VideoDownloader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.dilog.SetHLTingShowDialog
import com.wx.callshow.hello.model.VideoListBean
import com.wx.callshow.hello.ui.MainActivity
import com.wx.callshow.hello.ui.MainActivityTest.Companion.waitFor
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.ShowResultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.File

class VideoListHLActivityTest : BaseAppTest() {

    @Test
    fun muteTogglesAndIsRemembered() {
        val video = VideoListBean.DataDTO().apply { id = "1"; nm = "静音"; url = server.baseUrl() + "none.mp4" }
        // start is called from a bare host activity. Both pagers below are built without an intent
        // of their own.
        VideoListHLActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), mutableListOf(video))
        val first = Robolectric.buildActivity(VideoListHLActivity::class.java).setup().get()
        // One tap on iv_voice must store isNoVoice as true, the flag MyVideoPlayer checks when a
        // video is prepared.
        first.findViewById<ImageView>(R.id.iv_voice).performClick()
        assertTrue(MmkvUtil.getBoolean("isNoVoice"))

        // A second pager reads the flag when it is created, so its icon starts as voice-off.
        // Tapping again clears the flag and swaps the icon.
        val again = Robolectric.buildActivity(VideoListHLActivity::class.java).setup().get()
        val voice = again.findViewById<ImageView>(R.id.iv_voice)
        assertEquals(R.mipmap.ic_voice_off, shadowOf(voice.drawable).createdFromResId)
        voice.performClick()
        assertFalse(MmkvUtil.getBoolean("isNoVoice"))
        assertEquals(R.mipmap.ic_voice_on, shadowOf(voice.drawable).createdFromResId)
    }

    @Test
    fun settlingPlaysThatPageAndTheNextToLastLoadsMore() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.rcv_video)
        // At least two cells are needed, because child 1 is tapped.
        waitFor { grid.childCount > 1 }
        grid.getChildAt(1).performClick()
        val pager = Robolectric.buildActivity(VideoListHLActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pages = pager.findViewById<RecyclerView>(R.id.rcv_video_list)
        // Page 1 being laid out shows the pager's list has arrived.
        waitFor { pages.findViewHolderForAdapterPosition(1) != null }
        settle(pages, 0)
        // Settling on page 0 must start page 0's own player, tracked through Jzvd.CURRENT_JZVD.
        assertSame((pages.findViewHolderForAdapterPosition(0) as VideoListHLActivity.VideoDetailHolder).jzVideo, Jzvd.CURRENT_JZVD)

        val loaded = pages.adapter!!.itemCount
        // Settling on the next-to-last page, such as page 8 of 10, must request more. The count
        // then grows and the first new position must lay out.
        settle(pages, loaded - 2)
        waitFor { pages.adapter!!.itemCount > loaded }
        pages.scrollToPosition(loaded)
        waitFor { pages.findViewHolderForAdapterPosition(loaded) != null }
    }

    private fun settle(pages: RecyclerView, position: Int) {
        pages.scrollToPosition(position)
        // Lays out the jump before the scroll states are sent.
        shadowOf(Looper.getMainLooper()).idle()
        for (state in listOf(RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE)) {
            // setScrollState is private, so it is called by reflection. DRAGGING then IDLE gives
            // scroll listeners a drag that ended on this position, as a swipe would.
            ReflectionHelpers.callInstanceMethod<Unit>(pages, "setScrollState", from(Int::class.javaPrimitiveType, state))
        }
    }

    @Test
    fun setAsCallShowStoresTheVideoAndMarksIt() {
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions and the default dialer role are granted up front, so no request
        // dialog interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.rcv_video)
        waitFor { grid.childCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val video = (grid.adapter as BaseQuickAdapter<VideoListBean.DataDTO, *>).data[0]
        grid.getChildAt(0).performClick()
        val pager = Robolectric.buildActivity(VideoListHLActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pages = pager.findViewById<RecyclerView>(R.id.rcv_video_list)
        waitFor { pages.findViewHolderForAdapterPosition(0) != null }
        pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_set).performClick()

        // The dialog opens only after the download finishes, so the test polls for it.
        waitFor { ShadowDialog.getLatestDialog() is SetHLTingShowDialog }
        // Exactly one such dialog may have been shown in total.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is SetHLTingShowDialog })
        // The audio file at the path computed from the URL must already be downloaded and
        // non-empty.
        assertTrue(File(VideoDownloader.getAudioPath(video.url)).length() > 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()

        // The stored call video is the local download path, not the URL.
        assertEquals(VideoDownloader.getVideoPath(video.url), MmkvUtil.getString("CallPhoneVideo"))
        // History must hold exactly this video's id, inserted on confirm.
        assertEquals(listOf(video.id), ShowResultUtils.getHistoryList().map { it.id })
        // The grid cell for that video shows its selected mark once the main screen refreshes.
        waitFor { grid.getChildAt(0).findViewById<View>(R.id.ivSelected).visibility == View.VISIBLE }
    }
}
