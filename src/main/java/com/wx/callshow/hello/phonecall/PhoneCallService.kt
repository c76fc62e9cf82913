package com.wx.callshow.hello.phonecall

import android.app.Application
import android.content.Intent
import android.telecom.Call
import android.telecom.InCallService
import android.util.Log
import com.phonecall.dialer.core.util.CallActions
import com.wx.callshow.hello.app.MyHLApplication
import com.wx.callshow.hello.model.MessageWrap
import com.wx.callshow.hello.service.FrontNotify
import com.wx.callshow.hello.util.ActivityUtil
import com.wx.callshow.hello.util.MmkvUtil
import org.greenrobot.eventbus.EventBus

/**
 * InCallService bound by the system while this app is the default dialer; it tracks the current
 * call and shows the call screen.
 */
class PhoneCallService : InCallService() {

    /**
     * 电话状态改变的回调接口
     */
    private val callback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            super.onStateChanged(call, state)
            Log.e("call show", "call status other $state")
            // Only ACTIVE and DISCONNECTED are acted on; other states are just logged.
            when (state) {
                // 激活
                Call.STATE_ACTIVE -> {
                    EventBus.getDefault().post(MessageWrap.getInstance("pickUp"))
                }
                // 挂断
                Call.STATE_DISCONNECTED -> {
                    Log.e("call show", "miss call 000")
                    // Set before the lookup so a failure in the try block still leaves the flag
                    // false once no other call remains.
                    MmkvUtil.set("PhoneCalling", calls.any { it.state != Call.STATE_DISCONNECTED })
                    try {
                        // The activity class is looked up by name under packageName; if it is
                        // missing, the exception is swallowed and no notification or hangUp event
                        // follows.
                        val activity = ActivityUtil.getInstance().getActivity(Class.forName(packageName + ".phonecall.PhoneCallActivity"))
                        if (activity != null) {
                            ActivityUtil.getInstance().finishActivity(activity)
                        }
                        FrontNotify.showNotification(MyHLApplication.CONTEXT as Application)
                        EventBus.getDefault().post(MessageWrap.getInstance("hangUp"))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * 在拨打电话或接电话时回调，在此处打开电话界面
     */
    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)

        Log.e("call show", "call status ${call.state}")
        // Set true for every added call and only cleared on DISCONNECTED of the last one.
        MmkvUtil.set("PhoneCalling", true)
        //注册电话状态改变的回调接口
        call.registerCallback(callback)
        // CallActions holds one call, so a second call replaces the first one it would act on.
        CallActions.setCall(call)
        // Only ringing and connecting calls open the screen; calls added in any other state get
        // the callback but no UI.
        val callType = when (call.state) {
            Call.STATE_RINGING -> CallType.CALL_IN
            Call.STATE_CONNECTING -> CallType.CALL_OUT
            else -> null
        }
        if (callType != null) {
            // schemeSpecificPart of a tel: handle is the bare number; a withheld number has no handle.
            val phoneNum = call.details.handle?.schemeSpecificPart
            PhoneCallActivity.start(this, phoneNum, callType)
        }
    }

    enum class CallType {
        CALL_IN, CALL_OUT, CALL_ACTIVE, CALL_MAKE
    }

    /**
     * 电话结束时回调
     */
    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)

        //移除回调接口
        call.unregisterCallback(callback)
        // Handed to a call that remains, or cleared, so later answer or disconnect requests have no stale call.
        CallActions.setCall(calls.lastOrNull())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart, has no call type.
        val callType = intent?.getStringExtra("callType")
        Log.e("call show", "call type $callType")
        when(callType) {
            "pickUp" -> {
                CallActions(this).answer()
            }
            "hangUp" -> {
                CallActions(this).disconnect()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
