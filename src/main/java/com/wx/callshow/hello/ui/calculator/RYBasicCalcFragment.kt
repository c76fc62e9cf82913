/*
 * A basic calculator screen that sends key presses to a SciencePresenter and shows what the
 * presenter reports back in an input field and a formula line. Each key handler plays a sound or
 * vibration and passes a token string such as "5", "+" or "=" to the presenter. The presenter
 * answers through an InputListener. On an equals result, the integer part is turned into Chinese
 * by MoneyUtil and read aloud one character every 500 ms by mHandler, and the result is saved as a
 * History entry. The presenter is created in initView, and every key listener uses it with !!, so
 * a press handled before initView has run would throw.
 */
package com.wx.callshow.hello.ui.calculator

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLFragment
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.SizeUtils

import app.common.util.isChineseText

class RYBasicCalcFragment : BaseHLFragment(), View.OnClickListener {

    private var presenter: SciencePresenter? = null

    //输入框显示的是当前输入值（而非计算结果）
    private var isCurrentValue = true

    //记录键盘可用操作区的高度
    private var popHeight = 0

    //大小写消息集
    private var MESSAGEID = 200

    //大小写中文
    var integerChinese: String = ""

    //当前播放到的中文字符下标
    var num = -1

    //大小写语音播放的控制程序
    private val mHandler = @SuppressLint("HandlerLeak")
    /**
     * Each message plays one character and schedules the next one 500 ms later. With a 3-character
     * text, messages play indexes 0, 1 and 2, and the fourth message moves num to 3 and stops the
     * chain.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGEID) {
                // Clears any other pending step so that only one chain of messages runs at a time.
                removeMessages(MESSAGEID)
                num++
                if (num < integerChinese.length) {
                    SoundVibrationTool.playSound(integerChinese[num].toString())
                    sendEmptyMessageDelayed(MESSAGEID, 500)
                }
            }
        }
    }
    private var mHistoryPopupWindow: CommonPoPWindow? = null

    override fun setLayoutResId(): Int {
        return R.layout.fragment_basic_calc
    }

    /**
     * The digit buttons are looked up by index in CalcNumpadLayout.CALCULATOR.buttonIds, so
     * position i in that array must be the button for digit i. Each listener keeps its own i.
     */
    override fun initData() {
        //数字键盘
        for (i in 0..9) {
            requireView().findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        isCurrentValue = true
                        // A digit press cuts off any speech that is still running.
                        mHandler.removeMessages(MESSAGEID)
                        SoundVibrationTool.startSoundAndVibrator(i.toString())
                        presenter!!.onDigitBtnClicked(i.toString())
                    }
                })
        }
        //+
        requireView().findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        //-
        requireView().findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        //*
        requireView().findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        ///
        requireView().findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        //回格
        requireView().findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        //C
        requireView().findViewById<Button>(R.id.calc_btn_clear).setOnClickListener(this)
        //+/-
        requireView().findViewById<TextView>(R.id.calc_btn_sign).setOnClickListener(this)
        // .
        requireView().findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        //=
        requireView().findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)
        // ( )
        requireView().findViewById<TextView>(R.id.calc_btn_brackets).setOnClickListener(this)
        // %
        requireView().findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)
        //copy
        requireView().findViewById<Button>(R.id.calc_btn_copy).setOnClickListener(this)
        //历史记录
        requireView().findViewById<Button>(R.id.calc_btn_history).setOnClickListener(this)
        //大小写
        requireView().findViewById<Button>(R.id.calc_btn_capital).setOnClickListener(this)



    }

    override fun initView() {
        presenter = SciencePresenter()
        presenter!!.setOnInputListener(object : SciencePresenter.InputListener {

            // The selected-tab colour marks the field as showing live input rather than a result.
            override fun onCurrentValue(s: String?) {
                requireView().findViewById<CaEditText>(R.id.et_ca_input)
                    .setTextColor(resources.getColor(R.color.calc_tab_selected))
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setText(s)
            }

            override fun onEqualResult(s: String?) {
                isCurrentValue = false
                // Results use a separate style colour so they can be told apart from live input.
                // Results for which isChineseText is true are shown but are not spoken or saved.
                val color = StyleUtils.getTextColor(requireContext())
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(color)
                if (s != null && !isChineseText(s)) {
                    //拆分出符号、整数部分和小数部分
                    var start = s
                    var middle = ""
                    var end = ""
                    // The check uses > 0, so a string that begins with "." is not split. For
                    // example, "-1234.56" gives start "-1234" and middle "56", then start "1234"
                    // and end "-".
                    if (start!!.indexOf(".") > 0) {
                        start = start!!.substring(0, start!!.indexOf("."))
                        middle = s.substring(s.indexOf(".") + 1)
                    }
                    if (start!!.startsWith("-")) {
                        start = start!!.substring(1)
                        end = "-"
                    }
                    //整数部分不超过16位时才转换为中文大写并播放
                    if (start!!.length <= 16) {
                        // "0" is kept as it is rather than passed to MoneyUtil. The sign held in
                        // end is placed in front of the result.
                        var result = if (start != "0") MoneyUtil.toChinese(start) else "0"
                        result = end + result
                        integerChinese = if (TextUtils.isEmpty(middle)) {
                            result
                        } else {
                            "$result.$middle"
                        }
                        // Restarts speech from the first character, after dropping any chain still
                        // pending from an earlier result.
                        if (!TextUtils.isEmpty(integerChinese)) {
                            num = -1
                            mHandler.removeMessages(MESSAGEID)
                            mHandler.sendEmptyMessageDelayed(MESSAGEID, 500)
                        }
                    }
                    // The id is read, incremented and written back under "basic_history_id", so
                    // the first entry gets 1.
                    val id = MmkvUtil.getInt("basic_history_id", 0) + 1
                    MmkvUtil.setInt("basic_history_id", id)
                    // Stores the formula line and the input field as they read when this callback
                    // runs.
                    BasicHistoryUtils.insertHistory(
                        History(
                            id,
                            requireView().findViewById<TextView>(R.id.tv_ca_formula).text.toString(),
                            requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString(),
                            System.currentTimeMillis(),
                            false
                        )
                    )
                }
            }

            override fun onExpression(s: String?) {
                requireView().findViewById<TextView>(R.id.tv_ca_formula).text = s
            }

            override fun onFunctionCapital() {
                // An empty field is treated as "0", and thousands separators are removed before
                // the value is checked.
                var s = if (TextUtils.isEmpty(requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString())) {
                    "0"
                }
                else {
                    requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",", "")
                }
                // Negative values and strings that begin with "N" are refused with a toast instead
                // of opening the dialog.
                if (NumberUtils.isNumber(s) && !s.startsWith("-") && !s.startsWith("N")) {
                    CapitalDialog(activity!!, s).show()
                }
                else{
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                }
            }

        })
        requireView().findViewById<LinearLayout>(R.id.ll_input_top).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so the popup height is measured only once.
                requireView().findViewById<LinearLayout>(R.id.ll_input_top).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val frame = Rect()
                activity!!.window.decorView.getWindowVisibleDisplayFrame(frame)
                val screenHeight = activity!!.windowManager.defaultDisplay.height
                val top = requireView().findViewById<LinearLayout>(R.id.ll_input_top).height
                // For example, a 2000 px screen, a 600 px top bar and 43 dp at density 3 (129 px)
                // give a popHeight of 1271 px.
                popHeight = screenHeight - top - SizeUtils.dp2px(43f)
            }
        })
    }

    override fun onClick(view: View) {
        // Capital, copy and history leave the speech and isCurrentValue as they are. Equals stops
        // the speech but keeps the flag, so the repeat guard below still works.
        if (view.id != R.id.calc_btn_capital && view.id != R.id.calc_btn_copy && view.id != R.id.calc_btn_history) {
            mHandler.removeMessages(MESSAGEID)
            if (view.id != R.id.calc_btn_equal) {
                isCurrentValue = true
            }
        }

        when (view.id) {
            R.id.calc_btn_erase -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_erase)
                presenter!!.onClean(presenter!!.GRADUALLY_CLEAN)
            }
            R.id.calc_btn_clear -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_clear)
                presenter!!.onClean(presenter!!.ALL_CLEAN)
            }
            R.id.calc_btn_add -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_add)
                presenter!!.onDigitBtnClicked("+")
            }
            R.id.calc_btn_mul -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_mul)
                presenter!!.onDigitBtnClicked("×")
            }
            R.id.calc_btn_percent -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.centSoundPool)
                presenter!!.onDigitBtnClicked("%")
            }
            R.id.calc_btn_div -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_div)
                presenter!!.onDigitBtnClicked("÷")
            }
            R.id.calc_btn_equal -> {
                // After a result has been shown, equals returns early, with no sound and no call
                // to the presenter.
                if (!isCurrentValue) {
                    return
                }
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_equal)
                presenter!!.onDigitBtnClicked("=")
            }
            R.id.calc_btn_decimal -> {
                SoundVibrationTool.startSoundAndVibrator(".")
                presenter!!.onDigitBtnClicked(".")
            }
            R.id.calc_btn_sign -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_sign)
                presenter!!.onDigitBtnClicked("+/-")
            }
            R.id.calc_btn_brackets -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.bracketSoundPool)
                // The brackets key always sends "(".
                presenter!!.onDigitBtnClicked("(")
            }
            R.id.calc_btn_sub -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_sub)
                presenter!!.onDigitBtnClicked("-")
            }
            R.id.calc_btn_capital -> {
                // Unlike the other keys, this one plays no sound and sends the "大写" token to the
                // presenter.
                presenter?.onDigitBtnClicked("大写")
            }
            R.id.calc_btn_copy -> {
                var copy = requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                // An empty field is copied as "0".
                if (copy.isEmpty()) {
                    copy = "0"
                }
                CopyUtils.toCopy(copy)
            }
            R.id.calc_btn_history -> {
                // A new popup is built on each press. It is sized by popHeight, which is still 0
                // if the layout listener has not run yet.
                mHistoryPopupWindow = HistoryPopUtil.initHistoryPopuWindow(activity!!, popHeight, 0)
                mHistoryPopupWindow?.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_input_top))
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        //清空中文大小写语音播放的程序集合
        mHandler.removeCallbacksAndMessages(null)
    }
}
