/*
 * Drives the ring tab of MainActivity against the test server: column tabs, the paged ring list
 * with pull-to-refresh, preview playback, setting a ringtone, hot-word search and search history.
 * Replies arrive from other threads, so waitFor loops on a condition, advancing the main looper
 * and sleeping, and fails with a named timeout after ten seconds. Each test must call openRing
 * first, which fills main and ring and waits for the first column's list. LegacyMediaStore records
 * the ringtone insert so the test can read it.
 */
package com.wx.callshow.hello.ui.ring

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callvideo.lib.media.download.VideoDownloader
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.dilog.SetHLTingShowDialog
import com.wx.callshow.hello.ui.MainActivity
import com.wx.callshow.hello.util.SearchHiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

class CFRingHLFragmentTest : BaseAppTest() {
    /**
     * Set by openRing; a test that skips it fails on first use of these lateinit fields.
     */
    private lateinit var main: MainActivity
    private lateinit var ring: CFRingHLFragment

    /**
     * Both clocks move: idleFor advances the looper clock so posted delays fire, and sleep gives
     * the network threads real time.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!cond()) {
            // check throws IllegalStateException with the label, so a timeout names what was
            // awaited.
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    // the ring tab as MainActivity shows it, with its first column loaded
    private fun openRing() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_ring).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the tab fragment was added more than once.
        ring = main.supportFragmentManager.fragments.filterIsInstance<CFRingHLFragment>().single()
        waitFor("column list") { ring.columnList.isNotEmpty() }
    }

    private fun <T : View> find(id: Int): T = ring.requireView().findViewById(id)

    /**
     * The adapter binds a row only after data arrives and a layout pass, so the test waits for the
     * holder before returning its itemView.
     */
    private fun row(listId: Int, position: Int): View {
        val list = find<RecyclerView>(listId)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Sets the text, then fires the editor action with IME_ACTION_SEARCH, the same path a
     * keyboard's search key takes.
     */
    private fun search(word: String) {
        val box = find<EditText>(R.id.ring_r)
        box.setText(word)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun showsSubColumnsAndFirstColumnList() {
        openRing()
        val cols = ring.cloumnSub!!
        // The sub-columns must exclude the one named 轮播图, hold more than one entry and start with
        // the first selected.
        assertTrue(cols.size > 1 && cols.none { it.name == "轮播图" } && cols[0].selected)
        assertEquals(cols[0].name, row(R.id.rcv_ring_sub, 0).findViewById<TextView>(R.id.iv_icon).text)
        assertEquals(ring.columnList[0].title, row(R.id.rcv_ring_list, 0).findViewById<TextView>(R.id.tv_ring_name).text)
    }

    @Test
    fun anotherTabLoadsItsList() {
        openRing()
        val first = ring.columnList.map { it.id }
        // Tapping the second tab must load a different list and move both the selection and subId
        // to it.
        row(R.id.rcv_ring_sub, 1).performClick()
        waitFor("second column") { ring.columnList.map { it.id } != first }
        assertEquals(ring.cloumnSub!![1].id, ring.subId)
        assertTrue(ring.cloumnSub!![1].selected && !ring.cloumnSub!![0].selected)
    }

    @Test
    fun pullDownReloadsAndEndLoadsPage2() {
        openRing()
        // The first page's size is kept so page 2 can be told apart from a reload.
        val pageSize = ring.columnList.size
        val list = find<RecyclerView>(R.id.rcv_ring_list)
        row(R.id.rcv_ring_list, 0)
        // Scrolling far past the end triggers loading more; from is 1 once page 2 has appended.
        list.scrollBy(0, 100000)
        waitFor("page 2") { ring.columnList.size > pageSize }
        assertEquals(1, ring.from)
        list.scrollToPosition(0)
        row(R.id.rcv_ring_list, 0)
        // One shared down time for every event makes them a single gesture.
        val t = SystemClock.uptimeMillis()
        // A drag from y 10 to 400 on refreshLayout pulls it down; the list then shrinks back to
        // one page and from returns to 0.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 400f,
            MotionEvent.ACTION_UP to 400f).forEach { (action, y) ->
            find<View>(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
        }
        waitFor("page 1 again") { ring.columnList.size == pageSize }
        assertEquals(0, ring.from)
    }

    @Test
    fun tapPlaysRowAndTapAgainOrAHotWordStops() {
        // Every media source reports 60000 ms of audio with no preparation delay, so
        // ShadowMediaPlayer can prepare and play the preview.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        openRing()
        row(R.id.rcv_ring_list, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only row 0 carries the playing flag; row 1 must not.
        assertTrue(ring.isPlaying() && ring.columnList[0].isPlaying && !ring.columnList[1].isPlaying)
        assertEquals(View.VISIBLE, row(R.id.rcv_ring_list, 0).findViewById<View>(R.id.iv_order_icon).visibility)
        // A second tap on the same row stops playback and hides iv_order_icon.
        row(R.id.rcv_ring_list, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ring.isPlaying() || ring.columnList[0].isPlaying)
        assertEquals(View.GONE, row(R.id.rcv_ring_list, 0).findViewById<View>(R.id.iv_order_icon).visibility)

        // a hot word stops the preview and clears the row's mark; the row then plays again
        row(R.id.rcv_ring_list, 0).performClick()
        // Hot words are chips in a FlowLayout, built only after they load; the chip reading 展开 is
        // skipped when one is picked.
        val chips = find<FlowLayout>(R.id.fl_jishenyiqu)
        waitFor("hot words") { chips.childCount > 0 }
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text != "展开" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the hot word, no entry in the list may still carry the playing flag.
        assertFalse(ring.isPlaying() || ring.columnList.any { it.isPlaying })
        assertEquals(View.GONE, row(R.id.rcv_ring_list, 0).findViewById<View>(R.id.iv_order_icon).visibility)
        row(R.id.rcv_ring_list, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ring.isPlaying() && ring.columnList[0].isPlaying)
    }

    @Test
    fun setRingtoneDownloadsAsksWriteSettingsAndSetsIt() {
        val app = RuntimeEnvironment.getApplication()
        // Storage is granted for the download, while WRITE_SETTINGS is first denied so the screen
        // has to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        // Registers LegacyMediaStore under the MediaStore authority so the ringtone file's insert
        // lands there.
        Robolectric.setupContentProvider(LegacyMediaStore::class.java, MediaStore.AUTHORITY)
        openRing()
        val bean = ring.columnList[0]
        row(R.id.rcv_ring_list, 0).findViewById<View>(R.id.tv_set_ls).performClick()
        // The request is an activity started for result with ACTION_MANAGE_WRITE_SETTINGS; peek
        // leaves it queued for receiveResult below.
        waitFor("write settings asked") {
            shadowOf(main).peekNextStartedActivityForResult()?.intent?.action == Settings.ACTION_MANAGE_WRITE_SETTINGS
        }
        // By the time permission is asked, the audio file has content at VideoDownloader's path
        // and ll_download is hidden again.
        assertTrue(File(VideoDownloader.getAudioPath(bean.audiourl)).length() > 0)
        assertEquals(View.GONE, find<View>(R.id.ll_download).visibility)

        // The op is allowed before the result comes back, so the check made on return passes.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Takes the same queued intent and returns RESULT_OK for it, as the settings screen would.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val path = VideoDownloader.getAudioPath(bean.audiourl)
        // The insert carries the file path in the _data column and the row's title.
        assertEquals(path, LegacyMediaStore.inserted!!.getAsString(MediaStore.MediaColumns.DATA))
        assertEquals(bean.title, LegacyMediaStore.inserted!!.getAsString(MediaStore.MediaColumns.TITLE))
        // The default ringtone must be the uri the provider returned: the content uri for that
        // path with "1" appended.
        assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), "1"),
            RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        // SetHLTingShowDialog is the dialog shown last, after the ringtone is set.
        assertTrue(ShadowDialog.getLatestDialog() is SetHLTingShowDialog)
    }

    @Test
    fun downloadEndingAfterTheTabIsGoneIsIgnored() {
        openRing()
        // commitNow removes the fragment at once, so the listener below sees it already detached.
        main.supportFragmentManager.beginTransaction().remove(ring).commitNow()
        // A completion arriving for the removed fragment must show no dialog.
        DownloadVideoListener(ring).onCompleted(null)
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun hotWordSearchesAndIsSavedToHistory() {
        openRing()
        val chips = find<FlowLayout>(R.id.fl_jishenyiqu)
        waitFor("hot words") { chips.childCount > 0 }
        val chip = (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text != "展开" }
        val word = chip.text.toString()
        chip.performClick()
        assertEquals(word, find<EditText>(R.id.ring_r).text.toString())
        // Clicking a chip fills the box and saves the word as the only history entry.
        assertEquals(listOf(word), SearchHiUtils().historyList)
        waitFor("results") { ring.searchList.isNotEmpty() }
        // Both the result list and the history panel are visible at the same time.
        assertEquals(View.VISIBLE, find<View>(R.id.re_ring_sslb).visibility)
        assertEquals(View.VISIBLE, find<View>(R.id.ll_no_search_history).visibility)

        // Deleting the only history row empties the stored list and hides ll_no_search_history.
        row(R.id.re_ring_ssls, 0).findViewById<View>(R.id.iv_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SearchHiUtils().historyList.isEmpty())
        assertEquals(View.GONE, find<View>(R.id.ll_no_search_history).visibility)
    }

    @Test
    fun noMatchShowsHintAndLaterMatchShowsResults() {
        openRing()
        search("无此铃声xyz")
        waitFor("empty hint") { find<View>(R.id.wss).visibility == View.VISIBLE }
        // The hint shows the searched word inside it, and the result list stays hidden.
        assertEquals("未搜索到无此铃声xyz铃声", find<TextView>(R.id.wss).text)
        assertEquals(View.GONE, find<View>(R.id.re_ring_sslb).visibility)

        // Searching the first ring's title must find results and hide the hint again.
        search(ring.columnList[0].title)
        waitFor("results") { ring.searchList.isNotEmpty() }
        assertEquals(View.VISIBLE, find<View>(R.id.re_ring_sslb).visibility)
        assertEquals(View.GONE, find<View>(R.id.wss).visibility)
        // The first result row shows the first entry of searchList.
        assertEquals(ring.searchList[0].title, row(R.id.re_ring_sslb, 0).findViewById<TextView>(R.id.tv_ring_name).text)
    }
}

// A device's MediaStore as this target-29 app with legacy storage sees it: it takes the _data insert, which
// Robolectric's FakeMediaProvider refuses.
class LegacyMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    /**
     * Keeps the values of the latest insert and returns the given uri with "1" appended, which the
     * ringtone check compares against.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        inserted = values
        return Uri.withAppendedPath(uri, "1")
    }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /**
         * Static so the test can read it without a reference to the provider instance; each insert
         * replaces the previous value.
         */
        var inserted: ContentValues? = null
    }
}
