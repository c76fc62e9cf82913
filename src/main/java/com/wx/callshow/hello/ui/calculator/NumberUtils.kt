/*
 * True when the whole string parses as a BigDecimal, such as "1.5E3".
 */
package com.wx.callshow.hello.ui.calculator

object NumberUtils {

    fun isNumber(s: String): Boolean = s.toBigDecimalOrNull() != null
}
