package com.wx.callshow.hello.ui.calculator

import android.view.View
import android.widget.TextView
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLFragment

/**
 * Button page of the scientific keypad; every click forwards a token string to the shared
 * presenter, and the host page owns the presenter and handler used here.
 */
class RYFirstKindFragment : BaseHLFragment(), View.OnClickListener  {
    private val presenter get() = (requireParentFragment() as ScienceCalcFragmentZs).presenter
    private val mHandler get() = (requireParentFragment() as ScienceCalcFragmentZs).mHandler
    override fun initData() {
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_science_first_kind
    }

    /**
     * Runs after the layout is inflated, since requireView() throws while the fragment has no
     * view.
     */
    override fun initView() {
        requireView().findViewById<TextView>(R.id.calc_btn_sin).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cos).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_tan).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cot).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_capital).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_lg).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_power).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_prescribe).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_brackets_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_brackets_right).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The "大写" key is the only one that leaves a pending ScienceCalcFragmentZs.MESSAGEID
        // message queued and isCurrentValue unchanged; every other key cancels that message and sets
        // the flag first.
        if(v.id != R.id.calc_btn_capital){
            mHandler.removeMessages(ScienceCalcFragmentZs.MESSAGEID)
            ScienceCalcFragmentZs.isCurrentValue = true
        }
        when (v.id) {
            R.id.calc_btn_power -> {
                // Trig, power, root and log keys pass tapSoundPool to the feedback call; the bracket
                // keys pass bracketSoundPool instead.
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("^")
            }
            //根号
            R.id.calc_btn_prescribe -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("√")
            }
            //sin
            R.id.calc_btn_sin -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("sin")
            }
            //cos
            R.id.calc_btn_cos -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("cos")
            }
            //tan
            R.id.calc_btn_tan -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("tan")
            }
            //cot
            R.id.calc_btn_cot -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("cot")
            }
            R.id.calc_btn_lg -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("lg")
            }
            //左括号
            R.id.calc_btn_brackets_left -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.bracketSoundPool)
                presenter.onDigitBtnClicked("(")
            }
            //右括号
            R.id.calc_btn_brackets_right -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.bracketSoundPool)
                presenter.onDigitBtnClicked(")")
            }
            //大写
            R.id.calc_btn_capital -> {
                // The only key here with no sound or vibration call.
                presenter.onDigitBtnClicked("大写")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
