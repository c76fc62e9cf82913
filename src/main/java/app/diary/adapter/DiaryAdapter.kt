/*
 * Fills one item_diary row for each DiaryItem. The date parts supply the day, month and weekday,
 * and the text is cut to 12 characters. Weather, mood and type icons each fall back to a fixed
 * default when their value is null.
 */
package app.diary.adapter

import app.base.adapter.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.callshow.hello.R
import com.wx.callshow.hello.util.DateUtils

class DiaryAdapter : BaseListAdapter<DiaryItem, BaseViewHolder>(R.layout.item_diary){
    override fun convert(holder: BaseViewHolder, item: DiaryItem) {

        // The date must be non-null and hold at least three parts. Index 2 is shown as the day,
        // index 1 as the month, and all three go to DateUtils.getWeek.
        holder.setText(R.id.tv_day, "${item.date!![2]}")
        holder.setText(
            R.id.tv_year_month,
            "/${item.date!![1]} ${DateUtils.getWeek(item.date!![0], item.date!![1], item.date!![2])}"
        )

        // A 20-character text shows its first 12 characters followed by "...". Text of 12
        // characters or fewer is shown unchanged.
        if (item.text!!.length > 12) {
            holder.setText(R.id.tv_diary_text, "${item.text!!.substring(0, 12)}...")
        } else {
            holder.setText(R.id.tv_diary_text, item.text)
        }

        //天气图标
        if (item.weather != null) {
            holder.setImageResource(R.id.iv_weather, item.weather!!.iconRes)
            holder.setText(R.id.tv_diary_weather, item.weather!!.label)
        } else {
            // With no weather set, the row shows the sun icon and the 晴天 label.
            holder.setImageResource(R.id.iv_weather, R.mipmap.sun)
            holder.setText(R.id.tv_diary_weather, "晴天")
        }

        //心情图标
        if (item.iconLabel != null) {
            holder.setImageResource(
                R.id.iv_mood,
                item.iconLabel!!.iconRes
            )
            holder.setText(R.id.tv_diary_mood, item.iconLabel!!.label)
        } else {
            holder.setImageResource(R.id.iv_mood, R.mipmap.ic_color_happy)
            holder.setText(R.id.tv_diary_mood, "幸福")
        }

        //类型图标
        if (item.icon != null) {
            holder.setImageResource(
                R.id.iv_icon,
                item.icon!!.iconRes
            )
        } else {
            // Without a type icon, the default thought icon is shown.
            holder.setImageResource(R.id.iv_icon, R.mipmap.ico_default_thought)

        }

    }
}
