/*
 * Relays download callbacks to a CFRingHLFragment: the ll_download panel is shown on start, the
 * tv_load_percent text follows progress, the panel is hidden on cancel, pause, error or
 * completion, and toRing is called once the video is ready. View changes are posted through
 * ThreadUtils.runOnUiThread and are skipped when the fragment has no view at that moment.
 */
package com.wx.callshow.hello.ui.ring

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.wx.callshow.hello.R
import com.wx.callshow.hello.util.LogUtils
import com.wx.callshow.hello.util.ThreadUtils
import com.wx.callshow.hello.util.isInternetAvailable

import com.callvideo.lib.media.download.DownloadListener
import com.callvideo.lib.media.download.DownloadTask

class DownloadVideoListener(val fragment: CFRingHLFragment) : DownloadListener {
    override fun onAlreadyDownload() {
        LogUtils.d("download onAlreadyDownload")
        // toRing is called directly on whichever thread delivers this callback, while onCompleted
        // posts it to the UI thread.
        fragment.toRing()
    }

    override fun onCancel(task: DownloadTask?) {
        LogUtils.d("download onCancel")
        ThreadUtils.runOnUiThread {
            (fragment.view ?: return@runOnUiThread).findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.GONE
        }

    }

    override fun onCompleted(task: DownloadTask?) {
        LogUtils.d("download onCompleted")
        ThreadUtils.runOnUiThread {
            (fragment.view ?: return@runOnUiThread).findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.GONE
            // This runs only if the fragment still has a view, because the early return above also
            // skips toRing.
            fragment.toRing()
        }

    }

    override fun onDownloading(task: DownloadTask?) {
        LogUtils.d("download onDownloading")
        ThreadUtils.runOnUiThread {
            // shows the task's progress as a percentage
            (fragment.view ?: return@runOnUiThread).findViewById<TextView>(R.id.tv_load_percent)
                .text = "${task?.currentProgress()?.toInt()}%"
        }
    }

    override fun onError(task: DownloadTask?, code: Int) {
        LogUtils.d("download onError")
        ThreadUtils.runOnUiThread {
            // The toast appears only when there is no connectivity; any other error just hides the
            // panel, whatever the code is.
            if (!isInternetAvailable()) {
                Toast.makeText(
                    fragment.activity ?: return@runOnUiThread,
                    "网络连接异常！",
                    Toast.LENGTH_LONG
                ).show()
            }
            (fragment.view ?: return@runOnUiThread).findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.GONE
        }
    }

    override fun onPause(task: DownloadTask?) {
        LogUtils.d("download onPause")
        ThreadUtils.runOnUiThread {
            (fragment.view ?: return@runOnUiThread).findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.GONE
        }
    }


    /**
     * Nothing is shown yet; the panel first appears in onStart.
     */
    override fun onPrepare(task: DownloadTask?) {
        LogUtils.d("download onPrepare")
    }

    override fun onStart(task: DownloadTask?) {
        LogUtils.d("download onStart")
        ThreadUtils.runOnUiThread {
            (fragment.view ?: return@runOnUiThread).findViewById<LinearLayout>(R.id.ll_download)
                .visibility = View.VISIBLE
        }
    }
}
