package com.wx.callshow.hello.ui.calculator

/**
 * 整数转中文大写（零壹贰…拾佰仟万亿），用于语音播报和大写显示
 */
object MoneyUtil {
    private const val DIGITS = "零壹贰叁肆伍陆柒捌玖"
    private val UNITS = arrayOf("", "拾", "佰", "仟")

    fun toChinese(number: String): String {
        // 千分位逗号不参与转换
        val s = number.replace(",", "").trimStart('0')
        if (s.isEmpty()) return "零"
        val sb = StringBuilder()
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
                // 第 k 节：万、亿、万亿、亿亿…
                val k = pos / 4
                sb.append(if (k % 2 == 1) "万" else "").append("亿".repeat(k / 2))
            }
        }
        return sb.toString()
    }
}
