package com.wx.callshow.hello.view

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.wx.callshow.hello.util.MmkvUtil

/**
 * JzvdStd that starts each prepared video muted while the stored "isNoVoice" flag is set.
 */
class MyVideoPlayer : JzvdStd {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onPrepared() {
        super.onPrepared()
        // After super, so the media interface exists; the mute is reapplied for every prepared
        // video.
        if (MmkvUtil.getBoolean("isNoVoice")) mediaInterface?.setVolume(0f, 0f)
    }

    companion object {
        // 1 = sound on, 0 = muted, applied to the player now playing
        @JvmStatic
        fun setVolume(volume: Int) {
            // Does nothing when no player is current.
            Jzvd.CURRENT_JZVD?.mediaInterface?.setVolume(volume.toFloat(), volume.toFloat())
        }
    }
}
