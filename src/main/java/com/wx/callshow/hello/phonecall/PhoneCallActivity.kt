/*
 * start packs the number and the call type into the intent; initView shows them and wires the
 * answer, hang-up and SMS buttons; initData loops the stored call-show video. The screen learns
 * that the call was answered only through an EventBus MessageWrap, so it registers in initView and
 * unregisters in onDestroy.
 */
package com.wx.callshow.hello.phonecall

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.wx.callshow.hello.R
import com.wx.callshow.hello.dilog.SmsHLDialog
import com.wx.callshow.hello.model.MessageWrap
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.util.MmkvUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Call screen opened by PhoneCallService: the number, the chosen call-show video, and buttons that
 * go back to the service to answer or hang up.
 */
class PhoneCallActivity : BaseHLActivity() {

    companion object {
        fun start(context: Context, phoneNum: String?, callType: PhoneCallService.CallType) {
            val intent = Intent(context, PhoneCallActivity::class.java)
            intent.putExtra("phoneNum", phoneNum)
            intent.putExtra("callType", callType)
            // started from the service, which has no task of its own
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var phoneNum: String? = null

    override fun setLayoutId(): Int = R.layout.activity_phone_call

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        phoneNum = intent.getStringExtra("phoneNum")
        findViewById<TextView>(R.id.tv_phone_num).text = phoneNum
        // Any call type other than CALL_IN shows the calling text and hides the answer button.
        if (intent.getSerializableExtra("callType") == PhoneCallService.CallType.CALL_IN) {
            findViewById<TextView>(R.id.tv_call_state).text = "来电"
        } else {
            findViewById<TextView>(R.id.tv_call_state).text = "正在呼叫…"
            findViewById<View>(R.id.tv_answer).visibility = View.GONE
        }
        findViewById<View>(R.id.tv_answer).setOnClickListener { sendCallType("pickUp") }
        findViewById<View>(R.id.tv_hang_up).setOnClickListener { sendCallType("hangUp") }
        findViewById<View>(R.id.tv_sms).setOnClickListener { SmsHLDialog(this, phoneNum).show() }
    }

    override fun initData() {
        // the stored call video is a downloaded file path or a content Uri of a local video
        val video = MmkvUtil.getString("CallPhoneVideo")
        // With no stored video, the VideoView stays idle while the buttons still work.
        if (TextUtils.isEmpty(video)) return
        val videoView = findViewById<VideoView>(R.id.vv_call)
        // Looping is set once the player is prepared, so the video repeats for as long as the
        // screen stays open.
        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.setVideoURI(if (video.startsWith("/")) Uri.fromFile(File(video)) else Uri.parse(video))
        videoView.start()
    }

    private fun sendCallType(callType: String) {
        // The service receives the action through onStartCommand, with a callType extra of pickUp
        // or hangUp.
        startService(Intent(this, PhoneCallService::class.java).putExtra("callType", callType))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageWrap) {
        // Only pickUp is handled; any other message, hangUp included, leaves the screen unchanged
        // here.
        if (event.message == "pickUp") {
            findViewById<TextView>(R.id.tv_call_state).text = "通话中"
            findViewById<View>(R.id.tv_answer).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
