/*
 * Builds a single-choice AlertDialog that preselects the item matching the angle button's current
 * label; picking the other label clicks that button. If the label matches neither item, indexOf
 * gives -1 and nothing is preselected.
 */
package com.wx.callshow.hello.ui.calculator

import android.app.AlertDialog
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.wx.callshow.hello.R

/**
 * 长按角度键：选择角度制或弧度制，选了另一种时和点按角度键一样切换
 */
class AngleChangeDialog(private val activity: FragmentActivity) {

    fun show() {
        val items = arrayOf("角度制", "弧度制")
        val button = activity.findViewById<Button>(R.id.calc_btn_angle)
        AlertDialog.Builder(activity)
            .setTitle("角度单位")
            .setSingleChoiceItems(items, items.indexOf(button.text.toString())) { dialog, which ->
                if (button.text.toString() != items[which]) {
                    button.performClick()
                }
                dialog.dismiss()
            }
            .show()
    }
}
