/*
 * Exercises the in-call service and its call screen without a telephony stack. A Call is built
 * through its hidden constructor around a proxy adapter that records only the names of the methods
 * the app invokes, so answering and hanging up are checked as entries in requests. Robolectric
 * records started activities and services instead of running them, so each test builds the
 * recorded activity itself and passes the recorded service intent to onStartCommand. Call state
 * changes are pushed by hand through the shadow.
 */
package com.wx.callshow.hello.phonecall

import android.content.Intent
import android.net.Uri
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.Phone
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telephony.ISms
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.MainActivityTest.Companion.waitFor
import com.wx.callshow.hello.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.lang.reflect.Proxy

class PhoneCallServiceTest : BaseAppTest() {
    // what the app asked Telecom to do with the call
    private val requests = mutableListOf<String>()

    private fun ringingCall(number: String?): Call {
        // Every adapter method is logged by name and returns null.
        val adapter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, m, _ ->
            requests.add(m.name); null
        } as IInCallAdapter
        // The phone is null, and the id, package and int are fixed arguments. The InCallAdapter is
        // the call's only route back to requests.
        val call = ReflectionHelpers.callConstructor(
            Call::class.java, from(Phone::class.java, null), from(String::class.java, "c1"),
            from(InCallAdapter::class.java, InCallAdapter(adapter)), from(String::class.java, "pkg"), from(Int::class.javaPrimitiveType, 35)
        )
        val details = Shadow.newInstanceOf(Call.Details::class.java)
        // A null number leaves the handle null, as for a withheld caller.
        ReflectionHelpers.setField(details, "mHandle", number?.let { Uri.fromParts("tel", it, null) })
        shadowOf(call).setDetails(details)
        // The state is set last, so onCallAdded sees a ringing call.
        shadowOf(call).setState(Call.STATE_RINGING)
        return call
    }

    @Test
    fun dialLinksOpenTheLauncherNotTheCallScreen() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        val launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!.component!!.className
        assertEquals(launcher, pm.resolveActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")), 0)!!.activityInfo.name)
    }

    @Test
    fun ringingCallShowsTheCallScreenThatAnswersAndHangsUp() {
        MmkvUtil.set("CallPhoneVideo", "/sdcard/callshow/a.mp4")
        val service = Robolectric.setupService(PhoneCallService::class.java)
        val call = ringingCall("13800138000")
        service.onCallAdded(call)

        // onCallAdded only records the start; building from the intent runs the screen.
        val intent = shadowOf(service).nextStartedActivity
        assertEquals(PhoneCallActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PhoneCallActivity::class.java, intent).setup().get()
        assertEquals("13800138000", screen.findViewById<TextView>(R.id.tv_phone_num).text.toString())
        assertEquals("file:///sdcard/callshow/a.mp4", shadowOf(screen.findViewById<VideoView>(R.id.vv_call)).videoURIString)

        screen.findViewById<View>(R.id.tv_answer).performClick()
        // The answer button's service intent is only recorded. Passing it in with startId 1 is
        // what makes the service act on the call.
        service.onStartCommand(shadowOf(screen).nextStartedService, 0, 1)
        assertEquals(listOf("answerCall"), requests)
        // Both calls are needed: setState changes what the call reports, and triggerStateChanged
        // fires the registered callbacks that update the label.
        shadowOf(call).setState(Call.STATE_ACTIVE)
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        assertEquals("通话中", screen.findViewById<TextView>(R.id.tv_call_state).text.toString())

        screen.findViewById<View>(R.id.tv_hang_up).performClick()
        // The hang-up intent is replayed the same way with startId 2, and requests must now hold
        // both names in order.
        service.onStartCommand(shadowOf(screen).nextStartedService, 0, 2)
        assertEquals(listOf("answerCall", "disconnectCall"), requests)
        // A disconnected callback must close the screen.
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withheldNumberRingsAndStickyRestartIsIgnored() {
        val service = Robolectric.setupService(PhoneCallService::class.java)
        // Even with no number, a ringing call still opens the call screen.
        service.onCallAdded(ringingCall(null))
        assertEquals(PhoneCallActivity::class.java.name, shadowOf(service).nextStartedActivity.component!!.className)
        // The system passes a null intent when it restarts a sticky service. That must not reach
        // the call, so requests stays empty.
        service.onStartCommand(null, 0, 1)
        assertTrue(requests.isEmpty())
    }

    @Test
    fun localVideoUriPlaysAsStored() {
        MmkvUtil.set("CallPhoneVideo", "content://media/external/video/media/5")
        // CALL_OUT opens the screen directly, with no service or Call, and the answer button is
        // expected to be gone.
        PhoneCallActivity.start(RuntimeEnvironment.getApplication(), "10086", PhoneCallService.CallType.CALL_OUT)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(PhoneCallActivity::class.java, intent).setup().get()
        assertEquals("content://media/external/video/media/5", shadowOf(screen.findViewById<VideoView>(R.id.vv_call)).videoURIString)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_answer).visibility)
    }

    @Test
    fun smsReplySendsTheChosenText() {
        // the SMS service the framework asks for the subscription
        ReflectionHelpers.setStaticField(TelephonyManager::class.java, "sServiceHandleCacheEnabled", true)
        // Turning on TelephonyManager's handle cache and seeding sISms gives SmsManager this proxy
        // as its SMS service. Int methods answer 1, boolean methods false, and all others null.
        ReflectionHelpers.setStaticField(TelephonyManager::class.java, "sISms", Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISms::class.java)) { _, m, _ ->
            when (m.returnType) { Int::class.javaPrimitiveType -> 1; Boolean::class.javaPrimitiveType -> false; else -> null }
        })
        PhoneCallActivity.start(RuntimeEnvironment.getApplication(), "10086", PhoneCallService.CallType.CALL_IN)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(PhoneCallActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.tv_sms).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rclv)
        // The reply rows load asynchronously. Child 1 is the second laid-out row, whose text must
        // be the message sent.
        waitFor { list.childCount > 1 }
        list.getChildAt(1).performClick()
        // Robolectric's SmsManager shadow keeps the arguments of the last text send instead of
        // sending.
        val sent = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals("10086", sent.destinationAddress)
        assertEquals("抱歉，现在不方便接电话", sent.text)
    }
}
