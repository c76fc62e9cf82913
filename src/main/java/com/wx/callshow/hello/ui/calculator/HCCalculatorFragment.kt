/*
 * Hosts two calculator pages, basic and science, in one container of the child fragment manager,
 * and switches between them with two tab views. initView first takes up pages that were restored
 * by tag, then opens the page named by the stored science flag, then wires the tab clicks. Each
 * switch runs as one transaction: hide every page that exists, reset both tabs to normal, then add
 * the chosen page on first use or show it again, mark its tab selected, and commit. The two
 * nullable fields are the shared state: once a page exists it is reused, and no code here removes
 * it.
 */
package com.wx.callshow.hello.ui.calculator

import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLFragment
import com.wx.callshow.hello.util.StatusBarUtil

class HCCalculatorFragment : BaseHLFragment() {
    /**
     * Each field stays null until its page is first added or found by tag, and the select methods
     * choose between add and show by testing it.
     */
    var basicCalcFragment: RYBasicCalcFragment? = null
    var scienceCalcFragment: ScienceCalcFragmentZs? = null
    override fun setLayoutResId(): Int {
        return R.layout.fragment_calculator
    }

    fun setDefaultFragment() {
        // If the flag is true the science page opens, otherwise the basic page.
        val science: Boolean = AppConstant.getInstance().getScience()
        if (science) {
            selectScience()
        } else {
            selectBasic()
        }
    }

    override fun initView() {
        val activity: FragmentActivity = requireActivity()
        StatusBarUtil.setPaddingSmart(activity, requireView().findViewById<LinearLayout>(R.id.ll_basic_top))
        // pages the framework restored after a recreation are taken up again, not added twice
        basicCalcFragment = childFragmentManager.findFragmentByTag("basic") as RYBasicCalcFragment?
        scienceCalcFragment = childFragmentManager.findFragmentByTag("science") as ScienceCalcFragmentZs?
        setDefaultFragment()
        // A click on the tab that is already selected returns early, so no redundant hide and show
        // transaction is run.
        requireView().findViewById<TextView>(R.id.tv_basic)
            .setOnClickListener { if (requireView().findViewById<TextView>(R.id.tv_basic).isSelected) return@setOnClickListener else selectBasic() }
        requireView().findViewById<TextView>(R.id.tv_science)
            .setOnClickListener { if (requireView().findViewById<TextView>(R.id.tv_science).isSelected) return@setOnClickListener else selectScience() }
    }

    override fun initData() {

    }

    private fun selectBasic() {
        val fragmentManager: FragmentManager = getChildFragmentManager()
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Hiding every existing page first leaves only the chosen one visible after commit,
        // whichever page was showing before.
        hideFragment(transaction)
        // Both tabs are reset before the chosen one is marked, so exactly one tab ends up selected
        // with the selected color.
        updateDefault()
        if (basicCalcFragment == null) {
            basicCalcFragment = RYBasicCalcFragment()
            // The "basic" tag must match the lookup in initView, so that a restored page is reused
            // instead of being added a second time.
            transaction.add(R.id.frameLayout1, basicCalcFragment!!, "basic")
        } else {
            transaction.show(basicCalcFragment!!)
        }
        requireView().findViewById<TextView>(R.id.tv_basic)
            .setTextColor(getResources().getColor(R.color.calc_tab_selected))
        requireView().findViewById<TextView>(R.id.tv_basic).setSelected(true)
        // None of the queued hide, add or show steps take effect until this commit.
        transaction.commit()
    }

    /**
     * Follows the same steps as selectBasic, but for the science page, its "science" tag and its
     * tab.
     */
    private fun selectScience() {
        val fragmentManager: FragmentManager = getChildFragmentManager()
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        hideFragment(transaction)
        updateDefault()
        if (scienceCalcFragment == null) {
            scienceCalcFragment = ScienceCalcFragmentZs()
            transaction.add(R.id.frameLayout1, scienceCalcFragment!!, "science")
        } else {
            transaction.show(scienceCalcFragment!!)
        }
        requireView().findViewById<TextView>(R.id.tv_science)
            .setTextColor(getResources().getColor(R.color.calc_tab_selected))
        requireView().findViewById<TextView>(R.id.tv_science).setSelected(true)
        transaction.commit()
    }

    /**
     * Pages that were never created are skipped; the chosen page, if it already exists, is hidden
     * here too, but the later show in the same transaction makes it visible again.
     */
    private fun hideFragment(transaction: FragmentTransaction) {

        if (basicCalcFragment != null) {
            transaction.hide(basicCalcFragment!!)
        }

        if (scienceCalcFragment != null) {
            transaction.hide(scienceCalcFragment!!)
        }
    }

    private fun updateDefault() {
        requireView().findViewById<TextView>(R.id.tv_basic).setSelected(false)
        requireView().findViewById<TextView>(R.id.tv_science).setSelected(false)
        requireView().findViewById<TextView>(R.id.tv_basic)
            .setTextColor(getResources().getColor(R.color.calc_tab_normal))
        requireView().findViewById<TextView>(R.id.tv_science)
            .setTextColor(getResources().getColor(R.color.calc_tab_normal))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
