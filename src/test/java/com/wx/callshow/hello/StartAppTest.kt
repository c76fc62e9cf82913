/*
 * Runs a cold start the way the launcher does. It reads the launch activity from the manifest,
 * accepts the first-run dialog, then builds the activity that dialog starts and gives it time to
 * load. Waiting both steps the main looper's clock and sleeps in real time, because the grid's
 * data arrives on background threads. The finished screen is drawn into a bitmap and saved as a
 * PNG, whose path a system property can override.
 */
package com.wx.callshow.hello

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.callshow.hello.ui.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The start command: launches the app as Android would, agrees to the first-run dialog, and saves the main screen as a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest : BaseAppTest() {

    @Test
    fun startShowsMainScreen() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The launch activity comes from the manifest, so the test follows the manifest rather
        // than naming a class.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        println("showing: ${splash.javaClass.name}")

        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's views are searched for the button text, because no view id is used.
        findByText(dialog.window!!.decorView, "同意")!!.performClick()
        // Advances five seconds of main-looper time, so delayed posts after accepting, such as the
        // switch to the next screen, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // Robolectric only records the next activity start; building from that intent is what runs
        // it.
        val next: Intent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // the home grid and its preview images arrive from the stand-in server on other threads
        val grid = main.findViewById<RecyclerView>(R.id.rcv_video)
        // Gives up after ten real seconds, or once 20 polls have seen a non-empty grid. Those
        // polls need not be in a row, and an empty grid at the deadline does not fail the test
        // here.
        val end = System.currentTimeMillis() + 10_000
        var settled = 0
        while (System.currentTimeMillis() < end && settled < 20) {
            // Each pass runs 100 ms of looper time and then sleeps 50 ms, so network threads can
            // post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            if (grid.childCount > 0) settled++
        }
        println("showing: ${main.javaClass.name}")
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val root = main.window.decorView
        // The decor view has been laid out by setup, so its width and height set the bitmap size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The system property start.png picks the output file; by default it is
        // target/main-screen.png relative to the working directory.
        val png = File(System.getProperty("start.png", "target/main-screen.png")).absoluteFile
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: $png")
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null.
     */
    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }
}
