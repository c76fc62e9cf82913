package com.wx.callshow.hello.ui.ring

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.wx.callshow.hello.R
import com.wx.callshow.hello.util.LogUtils
import com.wx.callshow.hello.util.ThreadUtils
import com.wx.callshow.hello.util.isInternetAvailable

import u7ac8u7229.u9b1au8836u77e1u7cf4.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7ac8u7229_2
import u7ac8u7229.u9b1au8836u77e1u7cf4.u8836u9c45u9f15.u8836u9c45u9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9dd9u9f98_2

/**
 * Download callbacks for the ring fragment: shows the ll_download panel while a task runs and
 * hides it again on cancel, pause, error or completion.
 */
class DownloadVideoListener(val fragment: CFRingHLFragment) : u9dd9u9f98_2 {
    /**
     * Nothing was downloaded here, so toRing is called directly without touching the panel.
     */
    override fun onAlreadyDownload() {
        LogUtils.d("download onAlreadyDownload")
        fragment.toRing()
    }

    override fun onCancel(task: u7ac8u7229_2?) {
        LogUtils.d("download onCancel")
        // Callbacks may arrive off the main thread, so every view change is posted to the UI
        // thread.
        ThreadUtils.runOnUiThread {
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.GONE
        }

    }

    override fun onCompleted(task: u7ac8u7229_2?) {
        LogUtils.d("download onCompleted")
        // The panel is hidden before toRing so the progress overlay is gone when the ring step
        // starts.
        ThreadUtils.runOnUiThread {
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.GONE
            fragment.toRing()
        }

    }

    override fun onDownloading(task: u7ac8u7229_2?) {
        LogUtils.d("download onDownloading")
        // A null task or progress value renders as "null%", not as a number.
        ThreadUtils.runOnUiThread {
            // shows the task's progress as a percentage
            fragment.requireView().findViewById<TextView>(R.id.tv_load_percent)
                .text = "${task?.竈爩()?.toInt()}%"
        }
    }

    override fun onError(task: u7ac8u7229_2?, code: Int) {
        LogUtils.d("download onError")
        ThreadUtils.runOnUiThread {
            // The toast is shown only when there is no network; other errors just hide the panel
            // without a message.
            if (!isInternetAvailable()) {
                Toast.makeText(
                    fragment.activity!!,
                    "网络连接异常！",
                    Toast.LENGTH_LONG
                ).show()
            }
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.GONE
        }
    }

    override fun onPause(task: u7ac8u7229_2?) {
        LogUtils.d("download onPause")
        ThreadUtils.runOnUiThread {
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.GONE
        }
    }


    override fun onPrepare(task: u7ac8u7229_2?) {
        LogUtils.d("download onPrepare")
    }

    override fun onStart(task: u7ac8u7229_2?) {
        LogUtils.d("download onStart")
        ThreadUtils.runOnUiThread {
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.VISIBLE
        }
    }
}
