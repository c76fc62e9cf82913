/*
 * Checks the home tab's lists and the bottom tabs against data from the test server. waitFor,
 * shared with other test classes, polls a condition for up to ten real seconds while stepping the
 * main looper, because list data is loaded off the main thread and posted back. The home test
 * walks categories, the retry button and the opening of the pager. The tab test clicks each tab
 * and checks which fragments in fl_main are visible.
 */
package com.wx.callshow.hello.ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.phonecall.VideoListHLActivity
import com.wx.callshow.hello.ui.calculator.HCCalculatorFragment
import com.wx.callshow.hello.ui.home.CFHomeHLFragment
import com.wx.callshow.hello.ui.mine.CFMineHLFragment
import com.wx.callshow.hello.ui.ring.CFRingHLFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MainActivityTest : BaseAppTest() {

    @Test
    fun homeShowsCategoriesAndGridAndOpensThePager() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val subs = main.findViewById<RecyclerView>(R.id.rcv_sub)
        val grid = main.findViewById<RecyclerView>(R.id.rcv_video)
        // Both lists need two children, because child 1 of each is used later.
        waitFor { subs.childCount > 1 && grid.childCount > 1 }
        assertTrue(title(subs, 0).isNotEmpty())
        // The first cell's title is kept, so a category switch can be detected as a change in it.
        val first = title(grid, 0)
        // retry after a failed list reload shows each tab once
        val tabs = subs.adapter!!.itemCount
        main.findViewById<TextView>(R.id.tv_try_again).performClick()
        val home = main.supportFragmentManager.fragments.filterIsInstance<CFHomeHLFragment>().single()
        // columnsJob must exist after the retry; its completion means the reload has run.
        waitFor { home.columnsJob!!.isCompleted }
        assertEquals(tabs, subs.adapter!!.itemCount)

        subs.getChildAt(1).performClick()
        // The grid counts as reloaded once its first title differs from the one kept earlier.
        waitFor { grid.childCount > 1 && title(grid, 0) != first }

        val tapped = title(grid, 1)
        // The tapped cell's index becomes the pager's page: tapping child 1 must show page 1 with
        // the same title.
        grid.getChildAt(1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoListHLActivity::class.java.name, intent.component!!.className)
        val pager = Robolectric.buildActivity(VideoListHLActivity::class.java, intent).setup().get()
        val pages = pager.findViewById<RecyclerView>(R.id.rcv_video_list)
        waitFor { pages.findViewHolderForAdapterPosition(1) != null }
        val page = pages.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(tapped, page.findViewById<TextView>(R.id.tv_video_name).text.toString())
    }

    @Test
    fun tabsKeepTheirFragments() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home is clicked last, so the test also returns to a tab that was already added.
        val tabs = listOf(R.id.tv_tab_ring, R.id.tv_tab_calc, R.id.tv_tab_mine, R.id.tv_tab_home)
        val kinds = listOf(CFRingHLFragment::class.java, HCCalculatorFragment::class.java, CFMineHLFragment::class.java, CFHomeHLFragment::class.java)
        for ((tab, kind) in tabs.zip(kinds)) {
            main.findViewById<TextView>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Only fragments in fl_main that are not hidden count; exactly one, of the expected
            // class, may be visible.
            val shown = main.supportFragmentManager.fragments.filter { it.id == R.id.fl_main && !it.isHidden }
            assertEquals(listOf(kind), shown.map { it.javaClass })
            assertTrue(main.findViewById<TextView>(tab).isSelected)
        }
        // every tab was added once and kept
        assertEquals(4, main.supportFragmentManager.fragments.count { it.id == R.id.fl_main })
    }

    /**
     * i is a child index among laid-out rows, not an adapter position, so it matches positions
     * only while the list is unscrolled.
     */
    private fun title(list: RecyclerView, i: Int) = list.getChildAt(i).findViewById<TextView>(R.id.tvTitle).text.toString()

    companion object {
        fun waitFor(cond: () -> Boolean) {
            // The deadline is in real time, while each pass also advances 20 ms of main-looper
            // time.
            val end = System.currentTimeMillis() + 10000
            while (!cond() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                // The real sleep lets background threads post their results before the next check.
                Thread.sleep(20)
            }
            // The condition is checked once more, so a condition met at the deadline still passes
            // and one never met fails.
            assertTrue(cond())
        }
    }
}
