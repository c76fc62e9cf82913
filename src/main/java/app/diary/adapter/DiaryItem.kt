package app.diary.adapter

/**
 * date 为 [年, 月, 日]
 */
class DiaryItem(
    var date: IntArray? = null,
    var text: String? = null,
    var weather: IconLabel? = null,
    var iconLabel: IconLabel? = null,
    var icon: IconLabel? = null
)
