/*
 * Collects text in one SpannableStringBuilder through chained appends, and on create puts it into
 * the TextView given to with().
 */
package com.wx.callshow.hello.util

import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * 拼接文字，create() 时设置到 with() 传入的 TextView
 */
class SpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()

    /**
     * Returns this for chaining; the TextView is untouched until create is called.
     */
    fun append(text: CharSequence): SpanUtils {
        builder.append(text)
        return this
    }

    fun create(): SpannableStringBuilder {
        // The builder itself is both set on the view and returned.
        textView.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }
}
