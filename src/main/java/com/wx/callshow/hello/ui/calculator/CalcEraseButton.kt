package com.wx.callshow.hello.ui.calculator

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * 回删键
 */
class CalcEraseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Button(context, attrs)
