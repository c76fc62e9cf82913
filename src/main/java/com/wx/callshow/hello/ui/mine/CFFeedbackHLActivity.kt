/*
 * Runs the feedback screen. Submit sends the trimmed content and contact through
 * FeedbackViewModel; when feedbackResult emits, its text is toasted and the screen closes. Empty
 * content is refused with a toast before anything is sent.
 */
package com.wx.callshow.hello.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.FeedbackBean
import com.wx.callshow.hello.ui.base.BaseVMHLActivity
import com.wx.callshow.hello.util.StatusBarUtil
import com.wx.callshow.hello.vm.FeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CFFeedbackHLActivity : BaseVMHLActivity<FeedbackViewModel>() {

    /**
     * The view model is obtained through Koin's getViewModel.
     */
    override fun initVM(): FeedbackViewModel = getViewModel()

    override fun setLayoutId(): Int = R.layout.activity_cf_feedback_hl

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            // Trimmed first, so whitespace-only input counts as empty.
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val bean = FeedbackBean()
            bean.content = content
            // Contact may be empty; only content is required.
            bean.contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
            mViewModel.getFeedback(bean)
        }
    }

    /**
     * Nothing loads on open; all work starts from the submit click.
     */
    override fun initData() {
    }

    // The server's reply is shown, then the screen closes
    override fun startObserve() {
        // Every emitted value finishes the activity, so this screen gets one reply at most.
        mViewModel.feedbackResult.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
