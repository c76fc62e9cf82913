/*
 * EditText that keeps the soft keyboard closed on focus and hides the cursor, while still holding
 * text that can be set in code.
 */
package com.wx.callshow.hello.ui.calculator

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * 计算器显示框：只显示，不弹软键盘
 */
class CaEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {
    init {
        showSoftInputOnFocus = false
        isCursorVisible = false
    }
}
