/*
 * Types feedback and a contact number, submits, then waits up to five seconds of real time,
 * draining the main looper every 20 ms. The request goes to the test server, and the screen only
 * finishes after the reply. The toast text and the fields the server received are then checked.
 */
package com.wx.callshow.hello.ui.mine

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CFFeedbackHLActivityTest : BaseAppTest() {

    @Test
    fun feedbackReachesServerAndScreenCloses() {
        val activity = Robolectric.buildActivity(CFFeedbackHLActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText("视频加载慢")
        activity.findViewById<EditText>(R.id.et_contact).setText("13800000000")
        activity.findViewById<TextView>(R.id.tv_submit).performClick()
        val deadline = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // The last request the server recorded is compared field by field with what was typed.
        val received = server.receivedFeedback().last()
        assertEquals("视频加载慢", received["content"])
        assertEquals("13800000000", received["contact"])
    }
}
