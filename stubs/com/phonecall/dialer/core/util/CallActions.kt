// Stand-in for the dialer library's CallActions: answers or ends the call the InCallService handed over.
package com.phonecall.dialer.core.util

import android.content.Context
import android.telecom.Call
import android.telecom.VideoProfile

class CallActions(context: Context) {
    fun answer() {
        call?.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    // A ringing call is rejected, any other is disconnected.
    fun disconnect() {
        val c = call ?: return
        if (c.state == Call.STATE_RINGING) c.reject(false, null) else c.disconnect()
    }

    companion object {
        private var call: Call? = null

        @JvmStatic
        fun setCall(c: Call?) {
            call = c
        }
    }
}
