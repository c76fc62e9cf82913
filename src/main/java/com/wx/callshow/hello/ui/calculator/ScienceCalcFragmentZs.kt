/*
 * Drives a scientific calculator screen: each key press is forwarded as a symbol to a
 * SciencePresenter, and its InputListener callbacks write the running value, the expression and
 * final results back into the views. On each result, the integer part is turned into Chinese
 * capital-number text, and a main-thread Handler plays it one character every 500 ms; the result
 * is also saved as a numbered history record. The shared flag isCurrentValue tells whether the
 * display holds a typed value or a finished result. Every key except copy and history cancels
 * pending playback. initView registers the listener, the two ViewPager pages and all click
 * handlers, and ends by showing a first-run guide overlay.
 */
package com.wx.callshow.hello.ui.calculator

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.common.util.isChineseText
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLFragment
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.SPUtils
import com.wx.callshow.hello.util.SizeUtils
import com.wx.callshow.hello.util.ToastUtils

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.bumptech.glide.Glide

/**
 * 科学计算器fragment
 */
class ScienceCalcFragmentZs : BaseHLFragment(), View.OnClickListener {
    var system = "角度制" //系统（默认角度制）
    /**
     * Built by onEqualResult from the sign, the converted integer part and the raw decimals, then
     * read one character per handler message.
     */
    var integerChinese = "" //拼接后的中文大写金额
    /**
     * Index of the last character played from integerChinese. -1 means nothing has played yet, so
     * the first message plays index 0.
     */
    var num = -1

    //每隔500毫秒就播放一次
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each message drops any duplicate queued message, advances num and plays that character,
        // then queues the next one. The chain ends once num reaches the length. Example: for "0.5"
        // it plays "0" at 500 ms, "." at 1000 ms and "5" at 1500 ms; num then becomes 3, which is
        // not less than 3, so nothing more is queued.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGEID -> {
                    removeMessages(MESSAGEID)
                    num += 1
                    if (num < integerChinese.length) {
                        SoundVibrationTool.playSound(integerChinese[num].toString())
                        sendEmptyMessageDelayed(MESSAGEID, 500)
                    }
                }
            }
        }
    }

    /**
     * The single presenter that receives every key symbol; its callbacks are registered in
     * initView.
     */
    var presenter = SciencePresenter()
    /**
     * fm and sm become pages 0 and 1 of the ViewPager, in the order they are added to mList.
     */
    var fm = RYFirstKindFragment()
    var sm = RYSecondKindFragment()
    var mList = mutableListOf<Fragment>()
    var myAdapter: MyAdapter? = null
    /**
     * Stays 0 until the first global layout pass sets it; used as the height of the history popup.
     */
    private var popHeight = 0
    private var mHistoryPopupWindow: CommonPoPWindow? = null
    /**
     * Kept in the companion object, so isCurrentValue is shared by every instance of this
     * fragment.
     */
    companion object {
        var MESSAGEID = 100
        /**
         * Set to false only by onEqualResult. Digits and all keys except copy, history and equal
         * set it back to true.
         */
        var isCurrentValue = true //是否是中间值（不是运算结果）
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_science_calc
    }

    /**
     * 显示Guide 引导层
     */
    private fun showGuide() {
        // The stored flag defaults to false, so the guide is shown until page two's button stores
        // true.
        val isGuideFirst = SPUtils.getInstance()!!.getBoolean("isGuideFirst",false)!!
        if (isGuideFirst) {
            return
        }
        val builder = NewbieGuide.with(this)
        builder.setLabel("science") //一个引导标签
        // alwaysShow(true) is set on the builder, which leaves the isGuideFirst flag as the check
        // that decides whether the guide appears.
        builder.alwaysShow(true) //总是显示
        builder.setOnGuideChangedListener(object : OnGuideChangedListener {
            override fun onRemoved(controller: Controller?) {
                Log.e("guide ", "引导层隐藏")
            }
            override fun onShowed(controller: Controller?) {
                Log.e("guide ", "引导层显示")
            }

        })
        builder.setOnPageChangedListener(OnPageChangedListener {
            Log.e("guide ", "引导页切换：$it")
        })

        //这里先添加第一页引导页
        val page1 = GuidePage.newInstance()
        // tv_know_science is passed with page one's layout as the view that moves on from that
        // page. Its two images are loaded once the layout is inflated.
        page1.setLayoutRes(R.layout.layout_guide_science_cet, R.id.tv_know_science)
        page1.setEverywhereCancelable(false)
        page1.setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
            override fun onLayoutInflated(view: View, controller: Controller?) {
                var img_clear = view.findViewById<ImageView>(R.id.iv_left_scroll)
                var img_example = view.findViewById<ImageView>(R.id.iv_right_scroll)
                Glide.with(requireActivity()).load(R.drawable.ic_guide_clear).into(img_clear)
                Glide.with(requireActivity()).load(R.drawable.ic_guide_example).into(img_example)
            }
        })
        builder.addGuidePage(page1)

        //第二页引导页
        val page2 = GuidePage.newInstance()
        page2.setLayoutRes(R.layout.layout_guide_science_no_cet)
        // Page two cannot be cancelled by tapping elsewhere, so its tv_know_science listener is
        // what closes the guide. It stores the flag first, so the guide is not shown again.
        page2.setEverywhereCancelable(false)
        page2.setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
            override fun onLayoutInflated(view: View, controller: Controller?) {
                var img_myself_cet = view.findViewById<ImageView>(R.id.iv_angle)
                Glide.with(requireActivity()).load(R.drawable.ic_guide_science_cet).into(img_myself_cet)
                var tv_know_cet = view.findViewById<TextView>(R.id.tv_know_science)
                tv_know_cet.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        SPUtils.getInstance()!!.put("isGuideFirst", true)
                        controller?.remove()
                    }
                })
            }

        })
        builder.addGuidePage(page2)

        //显示引导层
        builder.show()

    }
    override fun initData() {
        //监听 0-9按键点击
        for (i in 0..9) {
            // buttonIds is read at indexes 0 to 9, so index i must be the button for digit i.
            requireView().findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i]).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A digit starts a new typed value, so any result playback still pending is
                    // cancelled.
                    isCurrentValue = true
                    mHandler.removeMessages(MESSAGEID)
                    //振动和发声
                    SoundVibrationTool.startSoundAndVibrator(i.toString())
                    presenter.onDigitBtnClicked(i.toString())
                }
            })
        }
    }

    override fun initView() {
        mList.add(fm)
        mList.add(sm)
        // Built with childFragmentManager, so the two pages belong to this fragment.
        myAdapter = MyAdapter(requireActivity(), childFragmentManager, mList)
        requireView().findViewById<ViewPager>(R.id.v_pager).adapter = myAdapter
        /**
         * 输入回调（ 返回大写金额，和中间结果）
         */
        presenter.setOnInputListener(object : SciencePresenter.InputListener {
            override fun onCurrentValue(temp: String) {
                // Intermediate values use the operator colour; onEqualResult switches back to the
                // style text colour.
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(resources.getColor(R.color.colorCalcOperator))
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setText(temp) //输入中间值
            }

            override fun onEqualResult(result: String?) {
                isCurrentValue = false
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(StyleUtils.getTextColor(requireContext()))
                // A null result, or one containing Chinese text, is skipped entirely: there is no
                // playback and no history record.
                if (result == null || isChineseText(result)) {

                } else {
                    //输入结果
                    var interger = ""
                    var decimals = ""
                    var fuhao = ""
                    // Splits only when the "." is after index 0. "-1234.5" gives integer "-1234"
                    // and decimals "5". ".5" has its dot at index 0, so the whole string becomes
                    // the integer part.
                    if (result.indexOf(".") > 0) {
                        interger = result.substring(0, result.indexOf("."))
                        decimals = result.substring(result.indexOf(".") + 1)
                    } else {
                        interger = result
                    }
                    // The sign is removed from the integer part and added back later, so only the
                    // digits are converted. "-1234" becomes fuhao "-" and integer "1234".
                    if (interger.startsWith("-")) {
                        fuhao = "-"
                        interger = interger.substring(1)
                    }

                    // Integer parts longer than 16 digits get no capital text and no playback, but
                    // the history record below is still saved.
                    if (interger.length <= 16) {
                        if (TextUtils.isEmpty(decimals)) {
                            // "0" is kept as the digit instead of being converted; "0.25"
                            // therefore becomes "0.25" and plays character by character.
                            integerChinese = fuhao + (if (interger != "0") MoneyUtil.toChinese(interger) else "0")
                        } else {
                            integerChinese = fuhao + (if (interger != "0") MoneyUtil.toChinese(interger) else "0") + "." + decimals
                        }
                        if (!TextUtils.isEmpty(integerChinese)) {
                            // num is reset and any old chain is removed, so a new result always
                            // plays from its first character.
                            num = -1
                            mHandler.removeMessages(MESSAGEID)
                            mHandler.sendEmptyMessageDelayed(MESSAGEID, 500)
                        }
                    }

                    // The history id is a persistent counter: it reads the stored value (0 if
                    // none), adds 1 and stores it back, so the first record gets id 1.
                    var id = MmkvUtil.getInt("science_history_id", 0) + 1
                    MmkvUtil.setInt("science_history_id", id)
                    //保存成功的历史记录
                    ScienceHistoryUtils.insertHistory(
                            History(
                                    id,
                                    requireView().findViewById<TextView>(R.id.tv_ca_formula).text.toString(),
                                    requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString(),
                                    System.currentTimeMillis(),
                                    false)
                    )
                }
            }

            override fun onExpression(expression: String) {
                requireView().findViewById<TextView>(R.id.tv_ca_formula).text = expression
            }

            override fun onFunctionCapital() {
                //输入金额
                var input = ""
                // An empty display counts as "0". Commas are stripped so grouped output such as
                // "1,000" can be parsed.
                if (TextUtils.isEmpty(requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString())) {
                    input = "0"
                } else {
                    input = requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",", "")
                }
                // Only numeric input that starts with neither "-" nor "N" opens the capital-amount
                // dialog; anything else shows a toast.
                if (NumberUtils.isNumber(input) && !input.startsWith("-") && !input.startsWith("N")) {
                    CapitalDialog(requireActivity(), input).show()
                } else {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                }
            }

        })

        //注册按钮点击事件
        requireView().findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this) // 除法
        requireView().findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this) //乘法
        requireView().findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this) //减法
        requireView().findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this) //加法
        requireView().findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this) //小数点
        requireView().findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this) //等于号
        requireView().findViewById<Button>(R.id.calc_btn_clear).setOnClickListener(this)//清空键(C键)
        requireView().findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)//回删（⬅️）
        requireView().findViewById<TextView>(R.id.calc_btn_π).setOnClickListener(this)//π
        requireView().findViewById<TextView>(R.id.calc_btn_e).setOnClickListener(this)//e
        requireView().findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)//百分比%
        requireView().findViewById<TextView>(R.id.calc_btn_negate).setOnClickListener(this)//阶乘！
        requireView().findViewById<Button>(R.id.calc_btn_angle).setOnClickListener(this)//角度制
        requireView().findViewById<Button>(R.id.calc_btn_copy).setOnClickListener(this)//复制
        requireView().findViewById<Button>(R.id.calc_btn_history).setOnClickListener(this)//历史
        // Long-pressing the angle button opens the dialog. Returning true consumes the press, so
        // the toggle click does not also fire.
        requireView().findViewById<Button>(R.id.calc_btn_angle).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                AngleChangeDialog(requireActivity()).show()
                return true
            }
        })

        //计算高度
        requireView().findViewById<LinearLayout>(R.id.ll_science_top).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the height is measured only once, after
                // the first layout.
                requireView().findViewById<LinearLayout>(R.id.ll_science_top).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val outRect = Rect()
                requireActivity().window.decorView.getWindowVisibleDisplayFrame(outRect)
                val height = requireActivity().windowManager.defaultDisplay.height
                // Popup height is the display height minus the top area's height minus 43 dp.
                // Example: a 2000 px display with a 600 px top area and 43 dp = 129 px gives 1271.
                popHeight = height - requireView().findViewById<LinearLayout>(R.id.ll_science_top).height - SizeUtils.dp2px(43f)
            }

        })
        //显示引导层
        showGuide()
    }

    override fun onClick(v: View) {
        // Copy and history leave playback and isCurrentValue alone, so copying a result does not
        // interrupt it.
        if (v.id != R.id.calc_btn_copy && v.id != R.id.calc_btn_history) {
            mHandler.removeMessages(MESSAGEID)
            // Equal does not set isCurrentValue, so after a result a second "=" finds it false and
            // returns early at the check below.
            if (v.id != R.id.calc_btn_equal) {
                isCurrentValue = true
            }
        }
        when (v.id) {
            R.id.calc_btn_add -> { //加法
                SoundVibrationTool.startSoundAndVibrator(v.id)
                presenter.onDigitBtnClicked("+")
            }

            R.id.calc_btn_decimal -> { //点击  .
                SoundVibrationTool.startSoundAndVibrator(".")
                presenter.onDigitBtnClicked(".")
            }

            R.id.calc_btn_div -> { //除号点击
                SoundVibrationTool.startSoundAndVibrator(v.id)
                presenter.onDigitBtnClicked("÷")
            }

            R.id.calc_btn_clear -> { //C 键点击
                SoundVibrationTool.startSoundAndVibrator(v.id)
                presenter.onClean(presenter.ALL_CLEAN) //全部删除
            }

            R.id.calc_btn_sub -> { //减号点击
                SoundVibrationTool.startSoundAndVibrator(v.id)
                presenter.onDigitBtnClicked("-")
            }
            R.id.calc_btn_mul -> { //乘号
                SoundVibrationTool.startSoundAndVibrator(v.id)
                presenter.onDigitBtnClicked("×")
            }

            R.id.calc_btn_π -> {//π
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("π")
            }

            R.id.calc_btn_e -> { //e
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("e")
            }

            R.id.calc_btn_percent -> {//百分比
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.centSoundPool)
                presenter.onDigitBtnClicked("%")
            }
            R.id.calc_btn_negate -> { //阶乘
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("!")
            }

            R.id.calc_btn_angle -> { //角度制/弧度制切换
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                // The button's current label picks the branch. If it matches neither label, system
                // keeps its previous value and is still sent to the presenter.
                var str = requireView().findViewById<Button>(R.id.calc_btn_angle).text
                if (str == "角度制") {
                    requireView().findViewById<Button>(R.id.calc_btn_angle).text = "弧度制"
                    ToastUtils.showShort("已切换到弧度制")
                    system = presenter.degrees
                } else if (str == "弧度制") {
                    requireView().findViewById<Button>(R.id.calc_btn_angle).text = "角度制"
                    ToastUtils.showShort("已切换到角度制")
                    system = presenter.radians
                }
                presenter.onDigitBtnClicked(system)
            }

            R.id.calc_btn_erase -> { //删除
                SoundVibrationTool.startSoundAndVibrator(v.id)
                presenter.onClean(presenter.GRADUALLY_CLEAN) //逐个删除
            }

            R.id.calc_btn_copy -> {
                // An empty display is copied as "0".
                var et_content = requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                if (et_content.isEmpty()) {
                    et_content = "0"
                }
                CopyUtils.toCopy(et_content)
            }

            R.id.calc_btn_history -> {
                // A new popup is built on every press, sized by popHeight and dropped below the
                // top area. popHeight is 0 if no layout pass has run yet.
                mHistoryPopupWindow = HistoryPopUtil.initHistoryPopuWindow(requireActivity(), popHeight, 1)
                mHistoryPopupWindow?.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_science_top))
            }

            R.id.calc_btn_equal -> { //等于号
                // Ignores "=" while a finished result is displayed, until another key sets
                // isCurrentValue back to true.
                if (!isCurrentValue) {
                    return
                }
                SoundVibrationTool.startSoundAndVibrator(v.id)
                presenter.onDigitBtnClicked("=")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears queued playback messages so the main-thread handler does not keep running after
        // the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
