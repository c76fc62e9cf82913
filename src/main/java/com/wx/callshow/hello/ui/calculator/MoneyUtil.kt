/*
 * Converts an integer digit string into Chinese capital numerals, left to right, with a unit
 * inside each four-digit group and 万/亿 between groups.
 */
package com.wx.callshow.hello.ui.calculator

import java.math.BigDecimal

/**
 * 整数转中文大写（零壹贰…拾佰仟万亿），用于语音播报和大写显示
 */
object MoneyUtil {
    private const val DIGITS = "零壹贰叁肆伍陆柒捌玖"
    private val UNITS = arrayOf("", "拾", "佰", "仟")

    fun toChinese(number: String): String {
        // 千分位逗号不参与转换；科学计数法（如 1E10）按其整数读
        val plain = number.replace(",", "")
        // Leading zeros are stripped, so "007" reads 柒. "1E3" becomes "1000" first, and an empty
        // or all-zero string gives 零.
        val s = (if (plain.contains('E')) BigDecimal(plain).toBigInteger().toString() else plain).trimStart('0')
        if (s.isEmpty()) return "零"
        val sb = StringBuilder()
        // Marks a run of skipped zeros, so one 零 is written before the next non-zero digit: "1005"
        // gives 壹仟零伍.
        var zero = false
        for (i in s.indices) {
            val pos = s.length - 1 - i
            val d = s[i] - '0'
            if (d == 0) {
                zero = true
            } else {
                if (zero) sb.append('零')
                zero = false
                sb.append(DIGITS[d]).append(UNITS[pos % 4])
            }
            // 每四位一节，节内有数字才加 万/亿
            if (pos % 4 == 0 && pos > 0 && s.substring(maxOf(0, i - 3), i + 1).any { it != '0' }) {
                // 第 k 节：万、亿、万亿、亿亿…；下一节有数字时它会带上同样的“亿”，这一节只加“万”
                val k = pos / 4
                val lowerHasDigits = s.substring(i + 1, minOf(s.length, i + 5)).any { it != '0' }
                // Example: for "1000100000000", the top group gets only 万 because the next group
                // has digits, then 零壹亿 follows, giving 壹万零壹亿.
                sb.append(if (k % 2 == 1) "万" else "").append("亿".repeat(if (k % 2 == 1 && lowerHasDigits) 0 else k / 2))
            }
        }
        return sb.toString()
    }
}
