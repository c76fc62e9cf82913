/*
 * Robolectric tests of the app's util helpers: call-show history kept by video id, search words
 * kept once each and in order, the cache size as text, and a click listener that drops quick
 * repeats.
 */
package com.wx.callshow.hello.util

import android.os.Looper
import android.view.View
import com.callvideo.lib.media.download.VideoDownloader
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.model.VideoListBean
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class UtilRulesTest : BaseAppTest() {

    /**
     * Only id and url are set, the fields the history lookups below match on.
     */
    private fun video(id: String, url: String) = VideoListBean.DataDTO().apply { this.id = id; this.url = url }

    @Test
    fun callShowHistoryDedupesFindsDeletesAndClears() {
        ShowResultUtils.insertHistory(video("1", "http://h/a.mp4"))
        ShowResultUtils.insertHistory(video("2", "http://h/b.mp4"))
        ShowResultUtils.insertHistory(video("1", "http://h/a.mp4"))
        // Ids 1, 2, 1 leave one entry per id, read as 2 then 1.
        assertEquals(listOf("2", "1"), ShowResultUtils.getHistoryList().map { it.id })
        assertEquals("http://h/b.mp4", ShowResultUtils.findHistoryById("2")!!.url)
        // findIdByUrl is given the local file path VideoDownloader builds from the url, not the
        // url itself, and still finds id 1.
        assertEquals("1", ShowResultUtils.findIdByUrl(VideoDownloader.getVideoPath("http://h/a.mp4")))
        ShowResultUtils.deleteHistory(ShowResultUtils.findHistoryById("2")!!)
        assertNull(ShowResultUtils.findHistoryById("2"))
        ShowResultUtils.clearHistory()
        assertTrue(ShowResultUtils.getHistoryList().isEmpty())
    }

    @Test
    fun searchHistoryKeepsEachWordOnceNewestLast() {
        val store = SearchHiUtils()
        listOf("雨", "风", "雨").forEach { store.insertHistory(it) }
        // 雨, 风, 雨 give 风 then 雨: a repeated word loses its earlier place and goes to the end.
        assertEquals(listOf("风", "雨"), store.historyList)
        store.deleteHistory("风")
        assertEquals(listOf("雨"), store.historyList)
        store.clearHistory()
        assertTrue(store.historyList.isEmpty())
    }

    @Test
    fun cacheSizeTextAndClear() {
        val app = RuntimeEnvironment.getApplication()
        // Cleared first so files left in cacheDir by earlier work don't count.
        AppSizeUtils.clearCache(app)
        assertEquals("0.00B", AppSizeUtils.getCacheSize(app))
        File(app.cacheDir, "part").writeBytes(ByteArray(1536))
        // 1536 bytes is 1.5 × 1024, so the text uses 1024-byte units with two decimals.
        assertEquals("1.50KB", AppSizeUtils.getCacheSize(app))
        AppSizeUtils.clearCache(app)
        assertEquals("0.00B", AppSizeUtils.getCacheSize(app))
    }

    @Test
    fun doubleClickDropsRepeatedTaps() {
        val view = View(RuntimeEnvironment.getApplication())
        var taps = 0
        RxUtils.doubleClick(view, object : RxUtils.OnEvent {
            override fun onEventClick() {
                taps++
            }
        })
        view.performClick()
        view.performClick()
        // The second click, with no time passed, is dropped; idling one second lets the third
        // through, so taps ends at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        assertEquals(2, taps)
    }
}
