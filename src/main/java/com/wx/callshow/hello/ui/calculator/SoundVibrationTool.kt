/*
 * Keeps one shared SoundPool of calculator key clips and plays a clip plus a short vibration for
 * each key press. init builds the pool once and fills a map from each key to the sound ID that
 * SoundPool.load returned. A key is a digit string, a Chinese numeral or unit character, a sign, a
 * view id, or one of three Int constants. startSoundAndVibrator passes the key to playSound and
 * then calls playVibrate, and each step runs only when its AppConstant flag is on. destory
 * releases the pool and clears the shared fields, so init must run again before any sound can
 * play.
 */
package com.wx.callshow.hello.ui.calculator

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Vibrator
import com.wx.callshow.hello.R
import com.wx.callshow.hello.app.MyHLApplication

object SoundVibrationTool {
    @JvmField
    var mSoundPool: SoundPool? = null

    /**
     * Stream ID returned by the last play call. playSound stops this stream before it starts the
     * next one, so quick presses cut each other off instead of overlapping.
     */
    @JvmField
    var mSoundStreamId = 0
    /**
     * Keys mix String and Int, and lookups use equals, so "1" and the Int 1 are different keys.
     */
    @JvmField
    var mSoundResource: MutableMap<Any, Int>? = null
    @JvmField
    var mVibrator: Vibrator? = null
    @JvmField
    var mAudioManager: AudioManager? = null

    /**
     * These three values are used only as Int map keys for extra clips, alongside the view ids.
     */
    const  val  tapSoundPool=100000
    const  val  centSoundPool=200000
    const  val  bracketSoundPool=300000
    /**
     * 初始化声音振动
     */
    fun init(context: Context?) {
        // The map is replaced on every call while an existing pool is kept, so calling init again
        // loads every clip again into the same pool.
        mSoundResource = HashMap()
        if (mSoundPool == null) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Up to 16 clips can sound at once, and the media usage makes them play at media
            // volume.
            mSoundPool =
                SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attributes).build()
        }
        // Loading is asynchronous, and each call returns the sound ID that play needs later,
        // loaded with priority 1.
        mSoundResource!!["0"] = mSoundPool!!.load(context, R.raw.tap_0, 1)
        mSoundResource!!["1"] = mSoundPool!!.load(context, R.raw.tap_1, 1)
        mSoundResource!!["2"] = mSoundPool!!.load(context, R.raw.tap_2, 1)
        mSoundResource!!["3"] = mSoundPool!!.load(context, R.raw.tap_3, 1)
        mSoundResource!!["4"] = mSoundPool!!.load(context, R.raw.tap_4, 1)
        mSoundResource!!["5"] = mSoundPool!!.load(context, R.raw.tap_5, 1)
        mSoundResource!!["6"] = mSoundPool!!.load(context, R.raw.tap_6, 1)
        mSoundResource!!["7"] = mSoundPool!!.load(context, R.raw.tap_7, 1)
        mSoundResource!!["8"] = mSoundPool!!.load(context, R.raw.tap_8, 1)
        mSoundResource!!["9"] = mSoundPool!!.load(context, R.raw.tap_9, 1)
        // The Chinese numeral keys reuse the digit clips: "叁" and "3" both load tap_3, but each
        // gets its own sound ID.
        mSoundResource!!["零"] = mSoundPool!!.load(context, R.raw.tap_0, 1)
        mSoundResource!!["壹"] = mSoundPool!!.load(context, R.raw.tap_1, 1)
        mSoundResource!!["贰"] = mSoundPool!!.load(context, R.raw.tap_2, 1)
        mSoundResource!!["叁"] = mSoundPool!!.load(context, R.raw.tap_3, 1)
        mSoundResource!!["肆"] = mSoundPool!!.load(context, R.raw.tap_4, 1)
        mSoundResource!!["伍"] = mSoundPool!!.load(context, R.raw.tap_5, 1)
        mSoundResource!!["陆"] = mSoundPool!!.load(context, R.raw.tap_6, 1)
        mSoundResource!!["柒"] = mSoundPool!!.load(context, R.raw.tap_7, 1)
        mSoundResource!!["捌"] = mSoundPool!!.load(context, R.raw.tap_8, 1)
        mSoundResource!!["玖"] = mSoundPool!!.load(context, R.raw.tap_9, 1)
        // These clips are loaded through MyHLApplication.CONTEXT rather than the passed
        // context.
        mSoundResource!!["拾"] = mSoundPool!!.load(MyHLApplication.CONTEXT, R.raw.say_ten, 1)
        mSoundResource!!["佰"] =
            mSoundPool!!.load(MyHLApplication.CONTEXT, R.raw.say_hundred, 1)
        mSoundResource!!["仟"] = mSoundPool!!.load(
            MyHLApplication.CONTEXT,
            R.raw.say_thousand,
            1
        )
        mSoundResource!!["万"] =
            mSoundPool!!.load(MyHLApplication.CONTEXT, R.raw.say_thousand_ten, 1)
        mSoundResource!!["亿"] = mSoundPool!!.load(MyHLApplication.CONTEXT, R.raw.say_yi, 1)
        mSoundResource!!["-"] =
            mSoundPool!!.load(MyHLApplication.CONTEXT, R.raw.say_minus, 1)
        mSoundResource!!["."] = mSoundPool!!.load(MyHLApplication.CONTEXT, R.raw.say_point, 1)
        // From here on the keys are Int, so callers pass a view id or a constant rather than a
        // character.
        mSoundResource!![R.id.img_click_add_or_clear] =
            mSoundPool!!.load(context, R.raw.look_clean, 1)
        mSoundResource!![R.id.img_click_arrow_add_or_ignore] =
            mSoundPool!!.load(context, R.raw.look_push, 1)
        mSoundResource!![R.id.img_click_arrow_subtract_or_ignore] =
            mSoundPool!!.load(context, R.raw.look_push_back, 1)
        mSoundResource!![R.id.img_click_enter] =
            mSoundPool!!.load(context, R.raw.look_result, 1)
        mSoundResource!![R.id.img_click_more_menu] =
            mSoundPool!!.load(context, R.raw.look_set, 1)
        mSoundResource!![R.id.img_click_sales_discount] =
            mSoundPool!!.load(context, R.raw.tap_point, 1)
        mSoundResource!![R.id.img_click_equal_or_percent] =
            mSoundPool!!.load(context, R.raw.look_equal, 1)
        mSoundResource!![tapSoundPool] =
            mSoundPool!!.load(context, R.raw.look_ten, 1)
        mSoundResource!![centSoundPool] =
            mSoundPool!!.load(context, R.raw.look_cent, 1)
        mSoundResource!![bracketSoundPool] =
            mSoundPool!!.load(context, R.raw.look_brackets, 1)
    }
    /**
     * 开启声音和振动
     */
    fun startSoundAndVibrator(key: Any) {
        // The sound plays first, then the vibration, and each one checks its own setting on its
        // own.
        playSound(key)
        playVibrate()
    }

    /**
     * 播放按键声音
     */
    fun playSound(id: Any) {
        // When the voice setting is off, nothing is looked up, so init is not needed for that
        // path.
        if(AppConstant.getInstance().voice){
            if (mAudioManager == null) {
                mAudioManager =
                    MyHLApplication.CONTEXT!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            }
            // A key with no entry plays nothing, but this line throws if init has not run or
            // destory has cleared the map.
            if (mSoundResource!![id] != null) {
                mSoundPool!!.stop(mSoundStreamId)
                val soundId = mSoundResource!![id]!!
                // Full volume on both channels, priority 0, loop 0 so the clip plays once, and
                // rate 1.0 for normal speed.
                mSoundStreamId = mSoundPool!!.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f)
            }
        }
    }

    /**
     * 播放振动
     */
    private fun playVibrate() {
        if(AppConstant.getInstance().vibration){
            // The Vibrator is fetched from the application context on first use and then cached.
            if (mVibrator == null) {
                mVibrator =
                    MyHLApplication.CONTEXT!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            if (mVibrator!!.hasVibrator()) {
                if (mVibrator != null) {
                    // The pattern means wait 0, vibrate 0, wait 0, vibrate 100 ms, and -1 means no
                    // repeat, so the user feels one 100 ms buzz.
                    mVibrator!!.vibrate(longArrayOf(0, 0, 0, 100), -1)
                }
            }
        }
    }


    /**
     * 销毁变量
     */
    fun destory() {
        if (mAudioManager != null) {
            mAudioManager = null
        }
        if (mSoundPool != null) {
            // release frees every loaded sound, which makes the stored IDs meaningless, so the map
            // is cleared next.
            mSoundPool!!.release()
            mSoundPool = null
        }
        if (mSoundResource != null) {
            mSoundResource!!.clear()
            mSoundResource = null
        }
        if (mVibrator != null) {
            // Stops any vibration still running before the reference is dropped.
            mVibrator!!.cancel()
            mVibrator = null
        }
    }

}
