/*
 * Binds one diary entry into a row, calling the adapter directly, and checks each text the row
 * shows.
 */
package app.diary.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class DiaryAdapterTest : BaseAppTest() {

    @Test
    fun rowShowsDateShortTextAndDefaults() {
        val adapter = DiaryAdapter()
        // The month is passed as written (5 for May). The text has fifteen characters, and no
        // weather is given.
        adapter.setList(listOf(DiaryItem(intArrayOf(2024, 5, 20), "一二三四五六七八九十壹贰叁肆伍", iconLabel = IconLabel(R.mipmap.sun, "开心"))))
        val parent = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
        }
        val holder = adapter.createViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        fun text(id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()
        assertEquals("20", text(R.id.tv_day))
        // 20 May 2024 was a Monday, so 星期一 follows the month.
        assertEquals("/5 星期一", text(R.id.tv_year_month))
        // Fifteen characters are cut to the first twelve plus "...".
        assertEquals("一二三四五六七八九十壹贰...", text(R.id.tv_diary_text))
        // Weather was never set, so this is the row's default.
        assertEquals("晴天", text(R.id.tv_diary_weather))
        assertEquals("开心", text(R.id.tv_diary_mood))
    }
}
