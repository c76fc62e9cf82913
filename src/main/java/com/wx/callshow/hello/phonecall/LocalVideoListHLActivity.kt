/*
 * Lets the user choose a short video from the device to use for calls. It queries the MediaStore
 * for videos that last between 15 and 30 seconds and keeps only those that have a mini thumbnail.
 * It then shows them in a two-column grid, or shows an empty view if none are found. Tapping a
 * video records its content URI and checks whether this app is the default dialer. If it is not,
 * it asks the system to make it the default, and onActivityResult continues the flow. Confirming
 * the final dialog saves the URI under "CallPhoneVideo", posts a "setCallPhone" event and finishes
 * with RESULT_OK.
 */
package com.wx.callshow.hello.phonecall

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.telecom.TelecomManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.phonecall.dialer.core.util.DefaultDialerUtil
import com.wx.callshow.hello.R
import com.wx.callshow.hello.adapter.VideoHLLocalListAdapter
import com.wx.callshow.hello.dilog.SetHLTingShowDialog
import com.wx.callshow.hello.model.MessageWrap
import com.wx.callshow.hello.model.VideoInfo
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.util.LogUtils
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.StatusBarUtil
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class LocalVideoListHLActivity : BaseHLActivity() {

    /**
     * Set only by an item click and read only when the confirm dialog's button is pressed, so it
     * stays null until the user taps a video.
     */
    private var selectedUri: String? = null
    private var adapter: VideoHLLocalListAdapter? = null
    /**
     * Filled only by loadLocalVideos; the adapter position from a click indexes this list to find
     * the chosen video.
     */
    private val videoList: MutableList<VideoInfo> = ArrayList()

    /**
     * Ties the default-dialer request started in requestDefaultDialer to its result in
     * onActivityResult.
     */
    private val requestCode = 0x66

    override fun setLayoutId(): Int {
        return R.layout.activity_local_video_list
    }

    override fun initData() {
        loadLocalVideos()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val topLayout = findViewById<RelativeLayout>(R.id.rl_local_history_top)
        StatusBarUtil.setPaddingSmart(this, topLayout)
        StatusBarUtil.darkMode(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        val videoListView: RecyclerView = findViewById(R.id.rcv_local_video)
        // Two columns that scroll vertically; the adapter is attached later, and only if
        // loadLocalVideos finds videos.
        val layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        videoListView.layoutManager = layoutManager

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("set default callback $resultCode")
        // Results for other request codes are ignored. RESULT_OK means the user accepted this app
        // as the default dialer, so the confirm dialog follows; any other result shows the hint
        // dialog of type 1.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                confirmCallVideo()
            } else {
                showDialerHint()
            }
        }
    }


    private fun loadLocalVideos() {
        val projection = arrayOf(
            MediaStore.Video.Media._ID, // 获取视频ID
            MediaStore.Video.Media.DURATION // 获取视频时长
        )
        // The bound values are in milliseconds: 15 s becomes "15000" and 30 s becomes "30000". SQL
        // between is inclusive, so a 30000 ms video is kept.
        val selection = MediaStore.Video.Media.DURATION + " between ? and ?"
        val selectionArgs = arrayOf(
            TimeUnit.MILLISECONDS.convert(15, TimeUnit.SECONDS).toString(),
            TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS).toString()
        )

        val cursor = contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val durationColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)


            while (it.moveToNext()) {
                // Only rows that get a non-null thumbnail are added. The bitmap itself is not
                // stored; only the id, duration and content URI are.
                val thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                    contentResolver, it.getLong(idColumn),
                    MediaStore.Video.Thumbnails.MINI_KIND,
                    null
                )
                if (thumbnail != null) {
                    val videoInfo = VideoInfo()
                    videoInfo.id = it.getLong(idColumn)
                    videoInfo.duration = it.getInt(durationColumn)
                    videoInfo.contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoInfo.id
                    )

                    LogUtils.e("local video $videoInfo")
                    videoList.add(videoInfo)
                }
            }

            // With no matching video, the grid is hidden and the no-video layout is shown instead.
            if (videoList.size <= 0) {
                findViewById<RecyclerView>(R.id.rcv_local_video).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_no_video).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.rcv_local_video).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_no_video).visibility = View.GONE

                // The adapter and its click listener are created only on the first load that finds
                // videos; any later load only notifies the adapter.
                if (adapter == null) {
                    adapter = VideoHLLocalListAdapter()
                    findViewById<RecyclerView>(R.id.rcv_local_video).adapter = adapter
                    adapter?.setNewInstance(videoList)
                    adapter!!.setOnItemClickListener { _, _, position ->
                        selectedUri = videoList[position].contentUri.toString()
                        requestDefaultDialer()
                    }

                } else {
                    adapter?.notifyDataSetChanged()
                }

                // Shown each time a non-empty list is loaded.
                Toast.makeText(this, "已为您过滤掉比较大的本地视频！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showDialerHint() {
        val setTingShowDialog = SetHLTingShowDialog(this, 1)
        setTingShowDialog.setSureListener(object : SetHLTingShowDialog.Linstener {
            // Pressing the sure button adds no action here.
            override fun onClick() {
            }
        })
        setTingShowDialog.show()
    }

    private fun requestDefaultDialer() {
        // API 23 is Android 6.0, the first version with ACTION_CHANGE_DEFAULT_DIALER.
        if (Build.VERSION.SDK_INT >= 23) {
            if (DefaultDialerUtil.isDefaultDialer(this)) {
                // 是默认应用
                confirmCallVideo()
            } else {
                // 不是默认电话应用
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
                // Without a handling activity, startActivityForResult would throw, so a toast is
                // shown instead.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, requestCode)
                } else {
                    Toast.makeText(this@LocalVideoListHLActivity, "该手机暂不支持设置默认电话应用！", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            Toast.makeText(this@LocalVideoListHLActivity, "Android 6.0 以上才支持修改默认电话应用！", Toast.LENGTH_LONG).show()
        }
    }

    private fun confirmCallVideo() {
        val setTingShowDialog = SetHLTingShowDialog(this)
        setTingShowDialog.setSureListener(object : SetHLTingShowDialog.Linstener {
            override fun onClick() {
                // Saves the URI chosen by the click and notifies EventBus subscribers, then
                // returns RESULT_OK to the caller before closing.
                MmkvUtil.set("CallPhoneVideo", selectedUri)
                EventBus.getDefault().post(MessageWrap.getInstance("setCallPhone"))
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        setTingShowDialog.show()
    }
}
