/*
 * Seeds one call-show history entry, marks its video as the call video, then opens the history
 * screen and checks the row, edit mode and deletion. The entry's url points at the test server
 * from BaseAppTest. CallPhoneVideo holds the local path VideoDownloader gives for that url, and
 * the row is then expected to show ivSelected. Deleting the entry must empty the stored history,
 * blank that setting and show the empty view.
 */
package com.wx.callshow.hello.ui.mine

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callvideo.lib.media.download.VideoDownloader
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.VideoListBean
import com.wx.callshow.hello.ui.MainActivityTest.Companion.waitFor
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.ShowResultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class CFCallHistoryHLActivityTest : BaseAppTest() {

    @Test
    fun historyListsTheSetVideoAndDeletesIt() {
        val video = VideoListBean.DataDTO().apply { id = "v1"; nm = "测试视频"; url = server.baseUrl() + "v1.mp4"; selected = false }
        ShowResultUtils.insertHistory(video)
        MmkvUtil.set("CallPhoneVideo", VideoDownloader.getVideoPath(video.url))
        val activity = Robolectric.buildActivity(CFCallHistoryHLActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rcv_call_history)
        val edit = activity.findViewById<TextView>(R.id.tv_edit)
        assertEquals("测试视频", grid.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById<View>(R.id.ivSelected).visibility)

        edit.performClick()
        // The check box only appears once edit mode rebinds the row, so the test polls for it.
        waitFor { grid.getChildAt(0).findViewById<View>(R.id.cb_select).visibility == View.VISIBLE }
        val box = grid.getChildAt(0).findViewById<CheckBox>(R.id.cb_select)
        // With nothing ticked, tv_edit is disabled; ticking the box enables it as the delete
        // action.
        assertFalse(edit.isEnabled)
        box.performClick()
        assertTrue(edit.isEnabled)
        edit.performClick()
        // tv_sure on the newest dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()

        assertTrue(ShowResultUtils.getHistoryList().isEmpty())
        assertEquals("", MmkvUtil.getString("CallPhoneVideo"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_no_video).visibility)
    }
}
