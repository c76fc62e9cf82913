/*
 * Drives the calculator tab inside a real MainActivity under Robolectric by pressing the button
 * ids a user would press, then reads the display, formula line, clipboard, dialogs and saved
 * history. Each test starts in openCalculator, which resets static calculator state before it
 * builds the activity, so those steps must stay in that order. Every helper that clicks something
 * also drains the main looper, because the pages post their work there and a check made earlier
 * would read stale text. The basic and science pages are reached through fields of
 * HCCalculatorFragment.
 */
package com.wx.callshow.hello.ui.calculator

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.MainActivity
import com.wx.callshow.hello.ui.calculator.science.Complex
import com.wx.callshow.hello.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** The calculator tab as MainActivity hosts it: basic and science pages, history popup, 大写, copy, guide. */
class CalculatorTest : BaseAppTest() {
    /**
     * Kept so that recreate() and showCalculator() act on the same activity lifecycle.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var calc: HCCalculatorFragment

    @Before
    fun openCalculator() {
        // Static values outlive a test, so they are reset before the activity exists; the cases
        // below read 1 as degrees, since sin 30 gives 0.5.
        Complex.system = 1
        ScienceCalcFragmentZs.isCurrentValue = true
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        showCalculator()
    }

    private fun showCalculator() {
        activity = controller.get()
        // The calculator fragment is only added after this tab click and a looper drain.
        activity.findViewById<View>(R.id.tv_tab_calc).performClick()
        idle()
        // single() also fails if the tab fragment was added twice; it is fetched again after
        // recreate() because the old instance is gone.
        calc = activity.supportFragmentManager.fragments.filterIsInstance<HCCalculatorFragment>().single()
    }

    /**
     * Runs every task posted to the main looper, so clicks, fragment transactions and dialogs take
     * effect before the assertions run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun press(root: View, vararg ids: Int) {
        ids.forEach { root.findViewById<View>(it).performClick() }
        idle()
    }

    private fun display(root: View) = root.findViewById<TextView>(R.id.et_ca_input).text.toString()

    /**
     * Maps each character to a numpad button id by its offset from '0': "12" becomes buttonIds[1],
     * buttonIds[2]. Only digit characters fit this.
     */
    private fun digits(n: String) = n.map { CalcNumpadLayout.CALCULATOR.buttonIds[it - '0'] }.toIntArray()

    /**
     * The capital (大写) key shows its text as the message of the newest AlertDialog.
     */
    private fun capital() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    private fun basic() = calc.basicCalcFragment!!.requireView()

    private fun science(): View {
        // The tv_science tab switches pages; the idle lets the science fragment exist before
        // scienceCalcFragment is read.
        calc.requireView().findViewById<View>(R.id.tv_science).performClick()
        idle()
        return calc.scienceCalcFragment!!.requireView()
    }

    @Test
    fun basicPageCalculatesCopiesAndShowsCapital() {
        val v = basic()
        // The result is 24, not 60, so × binds before + on the basic page.
        press(v, R.id.btn1, R.id.btn2, R.id.calc_btn_add, R.id.btn3, R.id.calc_btn_mul, R.id.btn4, R.id.calc_btn_equal)
        assertEquals("24", display(v))
        assertEquals("12+3×4=", v.findViewById<TextView>(R.id.tv_ca_formula).text.toString())
        val saved = BasicHistoryUtils.getHistoryList().single()
        assertEquals("12+3×4=" to "24", saved.expression to saved.result)

        // On this page 7÷0 shows the error text, while the engine itself returns ∞ for the same
        // input.
        press(v, R.id.calc_btn_clear, R.id.btn7, R.id.calc_btn_div, R.id.btn0, R.id.calc_btn_equal)
        assertEquals("表达式错误", display(v))

        press(v, R.id.calc_btn_clear, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.calc_btn_copy)
        val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text keeps the display's thousands grouping.
        assertEquals("1,234", clip.primaryClip!!.getItemAt(0).text.toString())

        press(v, R.id.calc_btn_capital)
        assertEquals("壹仟贰佰叁拾肆", capital())

        // results past ten digits and typed numbers keep every digit; 大写 reads them whole
        press(v, R.id.calc_btn_clear, *digits("100000"), R.id.calc_btn_mul, *digits("100000"), R.id.calc_btn_equal)
        // 100000×100000 = 10^10 has eleven digits and is still shown in full with grouping, not in
        // E-notation.
        assertEquals("10,000,000,000", display(v))
        press(v, R.id.calc_btn_capital)
        assertEquals("壹佰亿", capital())
        press(v, R.id.calc_btn_clear, *digits("123456789012"), R.id.calc_btn_sign)
        assertEquals("(-123,456,789,012)", display(v))
        press(v, R.id.calc_btn_clear, *digits("1234500000000"), R.id.calc_btn_capital)
        // 1234500000000 = 12345 × 10^8, which is why it reads as 12345 亿.
        assertEquals("壹万贰仟叁佰肆拾伍亿", capital())
    }

    @Test
    fun sciencePageFunctionsAndAngleModes() {
        val v = science()
        // Clears first so each case starts empty, then presses equals and returns the display.
        fun calcOf(vararg ids: Int): String {
            press(v, R.id.calc_btn_clear, *ids, R.id.calc_btn_equal)
            return display(v)
        }
        assertEquals("0.5", calcOf(R.id.calc_btn_sin, R.id.btn3, R.id.btn0))
        // 1800° is 5×360°, so the display must read exactly 0 with no rounding residue.
        assertEquals("0", calcOf(R.id.calc_btn_sin, *digits("1800")))
        // 990° = 2×360° + 270°, where tan has no value, so the error text shows.
        assertEquals("表达式错误", calcOf(R.id.calc_btn_tan, *digits("990")))
        // Going by the results, this key applies factorial: 5 gives 120, and 100 gives the
        // out-of-range text below.
        assertEquals("120", calcOf(R.id.btn5, R.id.calc_btn_negate))
        assertEquals("1", calcOf(R.id.btn1, R.id.btn0, R.id.calc_btn_mod, R.id.btn3))
        assertEquals("4", calcOf(R.id.btn2, R.id.calc_btn_X_2))
        assertEquals("3", calcOf(R.id.calc_btn_prescribe_2, R.id.btn9))
        assertEquals("值太大了，超出范围", calcOf(R.id.btn1, R.id.btn0, R.id.btn0, R.id.calc_btn_negate))
        assertEquals("括号不匹配", calcOf(R.id.btn3, R.id.calc_btn_brackets_right))
        // Filtering on the result checks that the factorial case was saved exactly once, whatever
        // else the list holds.
        assertEquals(1, ScienceHistoryUtils.getHistoryList().count { it.result == "120" })

        press(v, R.id.calc_btn_angle)
        assertEquals("弧度制", v.findViewById<TextView>(R.id.calc_btn_angle).text.toString())
        // In radians, sin 30 is about -0.988.
        assertEquals("-0.9880316241", calcOf(R.id.calc_btn_sin, R.id.btn3, R.id.btn0))

        // long press: the dialog switches back like the key
        v.findViewById<View>(R.id.calc_btn_angle).performLongClick()
        // Item 0 of the long-press dialog brings back degrees, the same state the key would give.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        idle()
        assertEquals("角度制", v.findViewById<TextView>(R.id.calc_btn_angle).text.toString())
        assertEquals("0.5", calcOf(R.id.calc_btn_sin, R.id.btn3, R.id.btn0))
    }

    @Test
    fun pagesComeBackOnceAfterRecreation() {
        science()
        controller.recreate()
        showCalculator()
        val v = science()
        // Counting child fragments catches a restored page plus a newly added one.
        assertEquals(1, calc.childFragmentManager.fragments.count { it is ScienceCalcFragmentZs })
        press(v, R.id.calc_btn_sin, R.id.btn3, R.id.btn0, R.id.calc_btn_equal)
        assertEquals("0.5", display(v))
    }

    @Test
    fun historyPopupListsNewestFirstDeletesTickedAndClearsAll() {
        val v = basic()
        // Saves three sums, 1+1, 2+2 and 3+3, with results 2, 4 and 6 in that order.
        for (d in listOf(R.id.btn1, R.id.btn2, R.id.btn3)) press(v, R.id.calc_btn_clear, d, R.id.calc_btn_add, d, R.id.calc_btn_equal)
        press(v, R.id.calc_btn_history)
        // The history key opens a PopupWindow, so its view comes from the application shadow.
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val list = pop.findViewById<RecyclerView>(R.id.rcvHistory)
        fun results() = (list.adapter as HistoryAdapter).mHistoryList.map { it.result }
        assertEquals(listOf("6", "4", "2"), results())

        press(pop, R.id.tvEdit)
        // The list is measured and laid out by hand so it binds view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 1 is the entry whose result is 4.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.cb_gouxuan_goods).performClick()
        assertEquals("已选择1项", pop.findViewById<TextView>(R.id.tvSelectNum).text.toString())
        fun confirmDelete() {
            press(pop, R.id.tvBack)
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        confirmDelete()
        assertEquals(listOf("6", "2"), results())
        // The stored list is oldest first, the reverse of the popup's order.
        assertEquals(listOf("2", "6"), BasicHistoryUtils.getHistoryList().map { it.result })

        press(pop, R.id.cbAll)
        confirmDelete()
        assertTrue(results().isEmpty() && BasicHistoryUtils.getHistoryList().isEmpty())
    }

    @Test
    fun scienceGuideShowsOnce() {
        science()
        // The first science visit shows a guide; each tv_know_science click moves it on, and the
        // second click removes it.
        assertNotNull(activity.findViewById<View>(R.id.iv_left_scroll))
        press(activity.window.decorView, R.id.tv_know_science)
        assertNotNull(activity.findViewById<View>(R.id.iv_angle))
        press(activity.window.decorView, R.id.tv_know_science)
        assertNull(activity.findViewById<View>(R.id.tv_know_science))
        assertTrue(SPUtils.getInstance().getBoolean("isGuideFirst", false))

        // Calling the @Before method again builds a fresh MainActivity, so only the flag stored
        // through SPUtils carries over.
        openCalculator()
        science()
        assertNull(activity.findViewById<View>(R.id.tv_know_science))
    }
}
