/*
 * Shows a full-width window pinned to the bottom of the screen and starts the frame animation held
 * by its image view when created; onDestroy stops that animation if it is still running.
 */
package com.wx.callshow.hello.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.wx.callshow.hello.R

class MPUsageDialogActivity : AppCompatActivity() {
    private var drawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mp_usage_dialog)

        val window = window
        window.setGravity(Gravity.BOTTOM)
        // The attributes are edited and then assigned back to the window, since that assignment is
        // what applies the new width and height.
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        val anim = findViewById<ImageView>(R.id.iv_usage_anim)
        // This cast throws if the drawable of iv_usage_anim is not an AnimationDrawable, so the
        // layout must give that view one.
        drawable = anim.drawable as AnimationDrawable
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // drawable is null here only if onCreate ended before the assignment.
        if (drawable != null) {
            if (drawable!!.isRunning) {
                drawable!!.stop()
            }
        }

    }
}
