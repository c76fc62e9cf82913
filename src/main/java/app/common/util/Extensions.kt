/*
 * Small helpers for theme attributes, colors, click listeners, Chinese-text checks and a diary id
 * kept under "diary_id" in MmkvUtil.
 */
package app.common.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.wx.callshow.hello.util.MmkvUtil
import java.util.regex.Pattern

fun TypedValue.resourceId(attr: Int, theme: Resources.Theme): Int {
    // Passing true resolves references, so the id returned is the final resource.
    theme.resolveAttribute(attr, this, true)
    return resourceId
}

/**
 * 含有中文或者英文N
 */
fun isChineseText(en: String?): Boolean {
    // Finds any one character in U+4E00–U+9FA5. For "abc" nothing matches, so the result depends
    // on whether the text ends with "N".
    val p = Pattern.compile("[\u4E00-\u9FA5]")
    val m = p.matcher(en)
    return if (m.find()) {
        true
    } else {
        en!!.endsWith("N");
    }
}

fun View.color(color: Int) = context.color(color)

inline fun <T : View> T.setOnClick(crossinline block: (T) -> Unit) = setOnClickListener {
    block(it as T)
}

/**
 * Returns 0 until setDiaryId stores an id.
 */
inline fun getDiaryId() = MmkvUtil.getInt("diary_id", 0)

inline fun setDiaryId(id: Int)  = MmkvUtil.setInt("diary_id", id)

fun Context.color(color: Int): Int = ContextCompat.getColor(this, color)
