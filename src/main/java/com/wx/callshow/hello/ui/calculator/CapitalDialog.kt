/*
 * Shows the number in Chinese capital numerals in a dialog. The integer part goes through
 * MoneyUtil.toChinese, and each fraction digit is read on its own after 点.
 */
package com.wx.callshow.hello.ui.calculator

import android.app.AlertDialog
import java.math.BigDecimal
import androidx.fragment.app.FragmentActivity

/**
 * 显示数字的中文大写，小数部分逐位读出
 */
class CapitalDialog(private val activity: FragmentActivity, private val number: String) {

    fun show() {
        // toPlainString removes exponent form first; for example, "12.05" splits into "12" and
        // "05" and becomes 壹拾贰点零伍.
        val parts = BigDecimal(number).toPlainString().split(".")
        var text = MoneyUtil.toChinese(parts[0])
        if (parts.size > 1 && parts[1].isNotEmpty()) {
            text += "点" + parts[1].map { "零壹贰叁肆伍陆柒捌玖"[it - '0'] }.joinToString("")
        }
        AlertDialog.Builder(activity)
            .setTitle("大写")
            .setMessage(text)
            .setPositiveButton("确定", null)
            .show()
    }
}
