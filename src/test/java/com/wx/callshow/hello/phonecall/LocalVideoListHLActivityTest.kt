/*
 * Checks that the local video picker lists only the video whose duration lies between 15 and 30
 * seconds, and that confirming stores that video's content URI as the call video. VideoMediaStore,
 * an in-memory SQLite table registered under the MediaStore authority, plays the device's media
 * store, so the activity's own query, selection and sort run against three rows. Thumbnails come
 * from a fixed 8×8 bitmap instead of being decoded.
 */
package com.wx.callshow.hello.phonecall

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.core.content.contentValuesOf
import androidx.recyclerview.widget.RecyclerView
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaStore

class LocalVideoListHLActivityTest : BaseAppTest() {

    @Test
    fun picksTheVideoOf15To30sAsCallShow() {
        val app = RuntimeEnvironment.getApplication()
        // Makes this app the default dialer, so the screen runs with that role already held.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        // Registering under MediaStore.AUTHORITY sends every media query from the activity to
        // VideoMediaStore.
        Robolectric.setupContentProvider(VideoMediaStore::class.java, MediaStore.AUTHORITY)
        // the real lookup (loadThumbnail -> ImageDecoder on the provider's fd) needs native graphics and java.io opened
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Durations are in ms: 10 s, 20 s and 40 s. Only id 2 falls inside 15–30 s.
        listOf(1 to 10000, 2 to 20000, 3 to 40000).forEach { (id, ms) ->
            app.contentResolver.insert(videos, contentValuesOf("_id" to id, "duration" to ms))
        }
        val screen = Robolectric.buildActivity(LocalVideoListHLActivity::class.java).setup().get()
        // Runs the posted work that fills the list before it is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.rcv_local_video)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // 20000 ms is shown as minutes:seconds.
        assertEquals("00:20", row.findViewById<TextView>(R.id.tvTitle).text)

        row.performClick()
        // Confirming in the dialog stores the choice, sets RESULT_OK and finishes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // The stored value is the row's content URI built from id 2, not a file path.
        assertEquals(ContentUris.withAppendedId(videos, 2).toString(), MmkvUtil.getString("CallPhoneVideo"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}

// MediaStore's video table as a device keeps it; the query's selection and args filter it.
class VideoMediaStore : ContentProvider() {
    /**
     * SQLiteDatabase.create(null) opens an in-memory database that lives as long as this provider.
     * Only _id and duration exist, so any column the activity's projection, selection or sort
     * names must be one of those.
     */
    private val db = SQLiteDatabase.create(null).apply { execSQL("create table v(_id integer primary key, duration integer)") }
    override fun onCreate() = true
    /**
     * The uri is ignored, so every query reads the same table.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        db.query("v", p, s, a, null, null, o)
    /**
     * Because _id is the integer primary key, the returned row id equals the _id inserted, so id 2
     * yields …/media/2.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("v", null, values))
    override fun getType(uri: Uri): String? = null
    /**
     * Delete and update change nothing and report zero rows.
     */
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
