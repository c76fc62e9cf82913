/*
 * Second button page of the scientific keypad: each of its ten keys plays tap feedback and
 * forwards one token string, such as "x2" or "sin-1", to the presenter of the parent
 * ScienceCalcFragmentZs. The presenter and handler are fetched from the parent on every click, so
 * this page must sit as a child of ScienceCalcFragmentZs when a click arrives; otherwise
 * requireParentFragment or the cast throws.
 */
package com.wx.callshow.hello.ui.calculator

import android.view.View
import android.widget.TextView
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLFragment

class RYSecondKindFragment : BaseHLFragment(), View.OnClickListener  {
    /**
     * A getter, not a stored value: each read looks the presenter up again on the parent, so the
     * page never keeps its own copy but cannot work outside that parent.
     */
    private val presenter get() = (requireParentFragment() as ScienceCalcFragmentZs).presenter
    private val mHandler get() = (requireParentFragment() as ScienceCalcFragmentZs).mHandler
    override fun initData() {
    }

    /**
     * initView looks up its ten button ids in this layout, so each of those ids must exist here or
     * the setOnClickListener call on the missing view throws.
     */
    override fun setLayoutResId(): Int {
        return R.layout.fragment_science_second_kind
    }

    /**
     * All ten keys share this fragment as listener, and onClick tells them apart by view id.
     */
    override fun initView() {
        requireView().findViewById<TextView>(R.id.calc_btn_sin_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cos_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_tan_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cot_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_mod).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_X_2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_X_3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_prescribe_2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_prescribe_3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_ln).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Unlike the first page, every key here, with no exception, cancels the pending MESSAGEID
        // message and sets isCurrentValue before dispatch.
        mHandler.removeMessages(ScienceCalcFragmentZs.MESSAGEID)
        ScienceCalcFragmentZs.isCurrentValue = true
        // All ten branches play tapSoundPool before forwarding their token; an id with no branch
        // still gets the cancel and flag set above but sends nothing.
        when (v.id) {
            //x2
            R.id.calc_btn_X_2 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("x2")
            }
            //x3
            R.id.calc_btn_X_3 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("x3")
            }
            //2次√
            R.id.calc_btn_prescribe_2 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("2√")
            }
            //3次√
            R.id.calc_btn_prescribe_3 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("3√")
            }
            //取模
            R.id.calc_btn_mod -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("mod")
            }
            R.id.calc_btn_ln -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("ln")
            }
            // The inverse-function keys send the function name with a "-1" suffix, e.g. "sin-1", a
            // token distinct from the plain "sin" the first page sends.
            R.id.calc_btn_sin_1 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("sin-1")
            }
            R.id.calc_btn_cos_1 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("cos-1")
            }
            R.id.calc_btn_tan_1-> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("tan-1")
            }
            R.id.calc_btn_cot_1 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundPool)
                presenter.onDigitBtnClicked("cot-1")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
