/*
 * Shows a full-screen, one-item-per-page vertical list of videos in which the snapped item plays
 * and can be applied as the incoming-call video, as the ringtone, or swapped for a local video.
 * The caller fills the companion fields through start(), and initView and the scroll listener read
 * them. Scrolling sets selectedVideo and currentHolder. An item button stores actionType and calls
 * checkAndRequestPermission, which either opens the local picker or downloads the clip. Once the
 * clip is ready, applySetting asks for dialer or settings access, and onActivityResult continues
 * to the call or ring dialog.
 */
package com.wx.callshow.hello.phonecall

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.wx.callshow.hello.R
import com.wx.callshow.hello.adapter.BaseHLRecAdapter
import com.wx.callshow.hello.adapter.BaseHLRecViewHolder
import com.wx.callshow.hello.dilog.PermissionHLWarningDialog
import com.wx.callshow.hello.dilog.SetHLTingShowDialog
import com.wx.callshow.hello.model.MessageWrap
import com.wx.callshow.hello.model.VideoListBean
import com.wx.callshow.hello.net.CoomonRetrofitClient
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.ui.ring.RingSetUtil
import com.wx.callshow.hello.util.LogUtils
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.RxUtils
import com.wx.callshow.hello.util.ShowResultUtils
import com.wx.callshow.hello.util.StatusBarUtil
import com.wx.callshow.hello.util.isInternetAvailable
import com.wx.callshow.hello.view.MyVideoPlayer

import java.util.HashMap
import java.util.UUID

import org.greenrobot.eventbus.EventBus

import com.callvideo.lib.media.download.DownloadListener
import com.callvideo.lib.media.download.DownloadTask
import com.callvideo.lib.media.download.VideoDownloader
import com.callvideo.lib.media.download.util.DialerUtils
import com.callvideo.lib.media.download.util.VideoConverter

import androidx.recyclerview.widget.PagerSnapHelper

import io.reactivex.functions.Consumer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoListHLActivity : BaseHLActivity() {

    /**
     * These values live in the companion object, not in the Intent, so they are shared by every
     * instance and keep their values until the next start() call. dataList holds the caller's own
     * list object, so pages that getDataList loads are appended to that same list.
     */
    companion object {
        private var dataList: MutableList<VideoListBean.DataDTO>? = null
        private var startPosition: Int = 0
        private var listId: String? = ""
        private var page: Int = 0

        /**
         * Sets the shared fields before launching, because the Intent has no extras and initView
         * reads these fields directly. position indexes into list. curPage is the last page
         * already loaded, and it is incremented before each further fetch.
         */
        fun start(activity: Context, list: MutableList<VideoListBean.DataDTO>?, position: Int = 0, id: String? = "", curPage: Int = 0) {
            val intent = Intent(activity, VideoListHLActivity::class.java)
            startPosition = position
            dataList = list
            listId = id
            page = curPage
            activity.startActivity(intent)
        }
    }

    private var snapHelper: PagerSnapHelper? = null
    /**
     * Starts at startPosition so that the first idle scroll event on the opening item does not
     * restart its video.
     */
    private var lastPosition = startPosition
    private var job: Job? = null
    /**
     * Set in onPause so that onResume resumes playback only after a pause that really happened.
     */
    private var needResume = false
    private var layoutManager: LinearLayoutManager? = null
    /**
     * The item whose overlay updateCallState changes. Both the scroll listener and every adapter
     * bind assign it.
     */
    private var currentHolder: VideoDetailHolder? = null
    /**
     * Holds "video", "ring" or "call", chosen by the item buttons. It is read later, after the
     * permission result, after the download and inside showCallDialog.
     */
    private var actionType: String? = null
    private var videoAdapter: VideoListAdapter? = null
    private var selectedVideo: VideoListBean.DataDTO? = null
    /**
     * Becomes false once a page returns fewer than 10 items, which stops further loads.
     */
    private var hasMore = true

    /**
     * Request codes that onActivityResult matches to continue the flow that started each screen.
     */
    private val requestDefaultDialer = 100
    private val requestWriteSettings = 101
    private val requestLocalVideo = 102

    override fun setLayoutId(): Int = R.layout.activity_video_list

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_video_top))
        snapHelper = PagerSnapHelper()
        // Snapping makes each fling settle on exactly one item, and the scroll listener relies on
        // this through findSnapView.
        snapHelper!!.attachToRecyclerView(findViewById(R.id.rcv_video_list))
        videoAdapter = VideoListAdapter(dataList)
        // Paging is allowed only while ll_back is enabled. The download callbacks disable it, so
        // the user cannot move away from selectedVideo while its file is downloading.
        layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return findViewById<LinearLayout>(R.id.ll_back).isEnabled
            }
        }
        findViewById<RecyclerView>(R.id.rcv_video_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcv_video_list).adapter = videoAdapter
        // The adapter auto-starts the player at startPosition when that item binds, so the first
        // video plays without any scroll event.
        findViewById<RecyclerView>(R.id.rcv_video_list).scrollToPosition(startPosition)

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { finish() }

        // Flips the persisted isNoVoice flag together with its icon. setVolume runs first, so if
        // it throws, the exception is swallowed and neither the icon nor the flag changes.
        findViewById<ImageView>(R.id.iv_voice).setOnClickListener {
            if (!isInternetAvailable()) {
                Toast.makeText(this@VideoListHLActivity, "网络连接异常！", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            try {
                if (MmkvUtil.getBoolean("isNoVoice")) {
                    MyVideoPlayer.setVolume(1)
                    findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.ic_voice_on)
                    MmkvUtil.set("isNoVoice", false)
                } else {
                    MyVideoPlayer.setVolume(0)
                    findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.ic_voice_off)
                    MmkvUtil.set("isNoVoice", true)
                }
            } catch (e: Exception) {
            }
        }

        // Only the icon is set to match the stored flag here. The player volume is not touched
        // until the button is pressed.
        if (MmkvUtil.getBoolean("isNoVoice")) {
            findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.ic_voice_off)
        } else {
            findViewById<ImageView>(R.id.iv_voice).setImageResource(R.mipmap.ic_voice_on)
        }
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.rcv_video_list).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

                // Reacts only when scrolling stops. For example, going from item 3 to item 4
                // releases all players, starts item 4 if the network is up, and makes item 4 the
                // selected video and current holder.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 获取吸附的View在View中的位置
                        val view = snapHelper!!.findSnapView(layoutManager)
                        // The snap view is assumed to exist whenever the list is idle.
                        val curPosition = recyclerView.getChildAdapterPosition(view!!)
                        if (lastPosition != curPosition) {
                            // Stops the previous item's playback before the newly snapped item
                            // starts.
                            Jzvd.releaseAllVideos()
                            val childViewHolder = recyclerView.getChildViewHolder(view)
                            if (null != childViewHolder) {
                                if (childViewHolder is VideoDetailHolder) {
                                    if (isInternetAvailable()) {
                                        childViewHolder.jzVideo.startVideo()
                                    } else {
                                        Toast.makeText(this@VideoListHLActivity, "网络连接异常！", Toast.LENGTH_LONG).show()
                                    }
                                    selectedVideo = dataList?.get(curPosition)
                                    currentHolder = childViewHolder
                                }
                            }
                            // Loads the next page when the item before last is reached. With 10
                            // items (indices 0–9), landing on index 8 increments page and fetches
                            // again. Only that exact index triggers a load.
                            if (curPosition == dataList!!.size - 2 && hasMore) {
                                page++
                                getDataList()
                            }
                        }
                        // Updated even when the position did not change, so the comparison always
                        // uses the last idle position.
                        lastPosition = curPosition
                    }
                }
            }
        )
    }

    /**
     * While a download runs, ll_back is disabled and the back key is consumed, which keeps the
     * activity open until the download ends.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (!findViewById<LinearLayout>(R.id.ll_back).isEnabled) true else super.dispatchKeyEvent(event)
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        if (!isInternetAvailable()) {
            Toast.makeText(this@VideoListHLActivity, "网络连接异常！", Toast.LENGTH_LONG).show()
            return
        }

        // requestEachCombined calls accept once for both permissions.
        RxPermissions(this@VideoListHLActivity)
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Permission> {
                override fun accept(t: Permission) {
                    if (t.granted) {
                        // "video" opens the local video picker. "ring" and "call" both go through
                        // downloadVideo, and the action is then told apart in applySetting.
                        when (actionType) {
                            "video" -> {
                                val intent = Intent(this@VideoListHLActivity, LocalVideoListHLActivity::class.java)
                                startActivityForResult(intent, requestLocalVideo)
                            }
                            "ring", "call" -> {
                                downloadVideo()
                            }
                        }
                    } else {
                        PermissionHLWarningDialog(this@VideoListHLActivity).show()
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("setdefault callback $resultCode")
        // For the dialer request, success leads to the call dialog and any other result leads to
        // the ring dialog. For the settings request, the code checks canWrite again instead of the
        // result code. For the local picker, the overlay is refreshed and a "setCallPhone" message
        // is posted whatever the result.
        if (requestCode == requestDefaultDialer) {
            if (resultCode == Activity.RESULT_OK) {
                showCallDialog()
            } else {
                showRingDialog()
            }
        } else if (requestCode == requestWriteSettings) {
            if (Settings.System.canWrite(this)) {
                setRingtone()
            } else {
                showRingDialog()
            }
        } else if (requestCode == requestLocalVideo) {
            updateCallState()
            EventBus.getDefault().post(MessageWrap.getInstance("setCallPhone"))
        }
    }

    /**
     * The coroutine scope is created by hand and not tied to the lifecycle, so cancelling it here
     * is what stops a pending page load after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("video list onDestroy")
        job?.let {
            it.cancel()
            job = null
        }
        Jzvd.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with goOnPlayOnResume in onResume through the needResume flag.
        Jzvd.goOnPlayOnPause()
        needResume = true
    }

    override fun onResume() {
        super.onResume()
        if (needResume) {
            Jzvd.goOnPlayOnResume()
            needResume = false
        }
    }

    /**
     * On confirm, the extracted audio path is always stored as CallShowRing. For "call", the video
     * is also added to the history, its local path is stored as CallPhoneVideo, VideoClick is
     * reset, the overlay is refreshed and other screens are notified. "ring" stops after storing
     * the audio path.
     */
    private fun showCallDialog() {
        val dialog = SetHLTingShowDialog(this)
        dialog.setSureListener(object : SetHLTingShowDialog.Linstener {
            override fun onClick() {
                MmkvUtil.set("CallShowRing", VideoDownloader.getAudioPath(selectedVideo?.url))
                when (actionType) {
                    "call" -> {
                        var isExist = false
                        // Scans the whole history by id, so a video that is already listed is not
                        // inserted again.
                        for (data in ShowResultUtils.getHistoryList()) {
                            if (data.id == selectedVideo?.id) {
                                isExist = true
                            }
                        }
                        if (!isExist) {
                            // The selected flag is cleared on the item before it is stored in the
                            // history.
                            selectedVideo?.selected = false
                            ShowResultUtils.insertHistory(selectedVideo!!)
                        }
                        MmkvUtil.set("CallPhoneVideo", VideoDownloader.getVideoPath(selectedVideo?.url))
                        MmkvUtil.set("VideoClick", false)
                        updateCallState()
                        EventBus.getDefault().post(MessageWrap.getInstance("setCallPhone"))
                    }
                    "ring" -> {
                    }
                }
            }
        })
        dialog.show()
    }

    private fun showRingDialog() {
        // The dialog variant is picked by the second argument, and confirming it does nothing
        // further.
        val dialog = SetHLTingShowDialog(this, 1)
        dialog.setSureListener(object : SetHLTingShowDialog.Linstener {
            override fun onClick() {
            }
        })
        dialog.show()
    }

    /**
     * Each callback updates the UI through runOnUiThread, so these changes run on the main thread
     * whichever thread calls the listener. The UI lock (ll_back disabled, progress panel shown) is
     * undone by onCompleted, onError, onPause and onCancel.
     */
    private fun downloadVideo() {
        VideoDownloader.download(
            selectedVideo?.url,
            object : DownloadListener {
                override fun onDownloading(task: DownloadTask?) {
                    LogUtils.d("download onDownloading")
                    runOnUiThread {
                        findViewById<LinearLayout>(R.id.ll_back).isEnabled = false
                        // toInt truncates the progress, for example 42.7 is shown as "42%".
                        findViewById<TextView>(R.id.tv_load_percent).text =
                            "${task?.currentProgress()?.toInt()}%"
                    }
                }

                override fun onPrepare(task: DownloadTask?) {
                    LogUtils.d("download onPrepare")
                }

                override fun onStart(task: DownloadTask?) {
                    LogUtils.d("download onStart")
                    runOnUiThread {
                        findViewById<LinearLayout>(R.id.ll_back).isEnabled = false
                        findViewById<LinearLayout>(R.id.ll_download).visibility = View.VISIBLE
                    }
                }

                override fun onCompleted(task: DownloadTask?) {
                    LogUtils.d("download onCompleted")
                    runOnUiThread {
                        findViewById<LinearLayout>(R.id.ll_back).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
                        // The audio track is taken from the downloaded video into the audio path.
                        // showCallDialog later stores that audio path as CallShowRing.
                        VideoConverter.extractAudio(
                            VideoDownloader.getVideoPath(selectedVideo?.url),
                            VideoDownloader.getAudioPath(selectedVideo?.url),
                            object : VideoConverter.Callback {
                                override fun onResult(b: Boolean?) {
                                    // Only a successful extraction continues to applySetting.
                                    // Otherwise a failure toast is shown.
                                    if (b!!) {
                                        applySettingIfActive()
                                    } else {
                                        Toast.makeText(this@VideoListHLActivity, "视频处理失败！", Toast.LENGTH_LONG).show()
                                    }
                                }
                            }
                        )
                    }
                }

                override fun onError(task: DownloadTask?, e: Int) {
                    LogUtils.d("download onError")
                    runOnUiThread {
                        // The network toast appears only when the connection is down. The UI is
                        // unlocked in every case.
                        if (!isInternetAvailable()) {
                            Toast.makeText(this@VideoListHLActivity, "网络连接异常！", Toast.LENGTH_LONG).show()
                        }
                        findViewById<LinearLayout>(R.id.ll_back).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
                    }
                }

                override fun onPause(task: DownloadTask?) {
                    LogUtils.d("download onPause")
                    runOnUiThread {
                        findViewById<LinearLayout>(R.id.ll_back).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
                    }
                }

                override fun onCancel(task: DownloadTask?) {
                    LogUtils.d("download onCancel")
                    runOnUiThread {
                        findViewById<LinearLayout>(R.id.ll_back).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
                    }
                }

                // A file that is already downloaded skips both the progress UI and audio
                // extraction and goes straight to applying the setting.
                override fun onAlreadyDownload() {
                    LogUtils.d("download onAlreadyDownload")
                    applySettingIfActive()
                }
            }
        )
    }

    private fun applySetting() {
        // "call" needs this app to be the default dialer. If it is already the default, the call
        // dialog opens. Otherwise the system role request runs, and its result returns as
        // requestDefaultDialer. "ring" needs write-settings access, which is granted on the system
        // settings screen and returns as requestWriteSettings.
        when (actionType) {
            "call" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (DialerUtils.isDefaultDialer(this)) {
                        showCallDialog()
                    } else {
                        val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
                        // Checks that a system screen can handle the request before starting it,
                        // so a missing handler leads to a toast instead of an exception.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivityForResult(intent, requestDefaultDialer)
                        } else {
                            Toast.makeText(this, "该手机暂不支持设置默认电话应用！", Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    Toast.makeText(this, "Android 6.0 以上才支持修改默认电话应用！", Toast.LENGTH_LONG).show()
                }
            }
            "ring" -> {
                // Below Android 6.0 the "ring" branch does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        setRingtone()
                    } else {
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        intent.data = Uri.parse("package:$packageName")
                        startActivityForResult(intent, requestWriteSettings)
                    }
                }
            }
        }
    }

    /**
     * On success the call dialog opens, and with actionType "ring" that dialog only stores the
     * audio path.
     */
    private fun setRingtone() {
        RingSetUtil.setDefaultRing(
            this,
            selectedVideo?.url,
            selectedVideo?.song?.name,
            selectedVideo?.song?.singer,
            object : RingSetUtil.Listener {
                override fun onSuccess() {
                    showCallDialog()
                }
            }
        )
    }

    /**
     * Each call builds the query from listId and the already incremented page, for example page 2
     * with 10 items per page. "tc" is a fresh 32-character hex string made from a random UUID with
     * its dashes removed.
     */
    private fun getDataList() {
        // The list is appended and the adapter notified on the main thread.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["a"] = "YOUR_APP_KEY"
                // A null listId throws here and is caught below, so no page is loaded.
                params["id"] = listId!!
                params["px"] = page
                params["ps"] = 10
                params["tc"] = UUID.randomUUID().toString().replace("-", "")
                val result = CoomonRetrofitClient(4)
                    .service
                    .getVideoList(params)
                if (result.data != null) {
                    // A short page marks the end of the list. If 7 items come back, they are still
                    // appended, but no further loads happen.
                    if (result.data!!.size < 10) {
                        hasMore = false
                    }
                    dataList?.addAll(result.data!!)
                    videoAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Download and conversion callbacks can arrive after finish() has been called. This guard
     * keeps them from starting dialogs or system screens for a closing activity.
     */
    private fun applySettingIfActive() {
        if (!isFinishing) {
            applySetting()
        }
    }

    /**
     * Compares the selected video's local path with the stored CallPhoneVideo path. A match shows
     * the "set" state with its controls disabled. Otherwise the persisted VideoClick flag switches
     * between the preview overlay (rl_show plus ll_show_right) and the settings panel (ll_set).
     * VideoClick is a single global value, not one per item.
     */
    private fun updateCallState() {
        LogUtils.e("click status ${MmkvUtil.getBoolean("VideoClick")}")
        if (VideoDownloader.getVideoPath(selectedVideo?.url) == MmkvUtil.getString("CallPhoneVideo")) {
            //已设置当前视频为来电接听
            currentHolder?.rlShow?.visibility = View.VISIBLE
            currentHolder?.llShowRight?.visibility = View.VISIBLE
            currentHolder?.llSet?.visibility = View.GONE
            currentHolder?.tvShow?.text = "已设定"
            currentHolder?.ivBg?.isEnabled = false
            currentHolder?.tvShow?.isEnabled = false
        } else {
            currentHolder?.tvShow?.text = "预览"
            currentHolder?.ivBg?.isEnabled = true
            currentHolder?.tvShow?.isEnabled = true
            if (MmkvUtil.getBoolean("VideoClick")) {
                currentHolder?.rlShow?.visibility = View.GONE
                currentHolder?.llShowRight?.visibility = View.GONE
                currentHolder?.llSet?.visibility = View.VISIBLE
            } else {
                currentHolder?.rlShow?.visibility = View.VISIBLE
                currentHolder?.llShowRight?.visibility = View.VISIBLE
                currentHolder?.llSet?.visibility = View.GONE
            }
        }
    }

    inner class VideoListAdapter(list: List<VideoListBean.DataDTO>?) :
        BaseHLRecAdapter<VideoListBean.DataDTO, VideoDetailHolder>(list) {
        override fun onCreateHolder(): VideoDetailHolder {
            return VideoDetailHolder(getViewByRes(R.layout.hl_item_video_detail))
        }

        /**
         * Every bind replaces currentHolder and selectedVideo with the item being bound.
         * MATCH_PARENT height makes each item fill the list, so one item appears per page.
         */
        override fun onHolder(holder: VideoDetailHolder?, resData: VideoListBean.DataDTO?, position: Int) {
            currentHolder = holder
            selectedVideo = resData
            val layoutParams: ViewGroup.LayoutParams = holder?.itemView!!.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Turns VideoClick on, which switches the current holder to the settings panel.
            RxUtils.doubleClick(holder.tvShow, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (!isInternetAvailable()) {
                        Toast.makeText(this@VideoListHLActivity, "网络连接异常！", Toast.LENGTH_LONG).show()
                        return
                    }

                    // Records an analytics event before changing the shared flag.
                    MobclickAgent.onEvent(this@VideoListHLActivity, "yl")
                    MmkvUtil.set("VideoClick", true)
                    updateCallState()
                }
            })

            RxUtils.doubleClick(holder.tvVideoZz, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@VideoListHLActivity, "spzz")
                    actionType = "video"
                    checkAndRequestPermission()
                }
            })

            RxUtils.doubleClick(holder.tvRingZz, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@VideoListHLActivity, "szls")
                    actionType = "ring"
                    checkAndRequestPermission()
                }
            })

            // Refuse, accept and the set button all start the same "call" flow.
            RxUtils.doubleClick(holder.ivRefuse, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    actionType = "call"
                    checkAndRequestPermission()
                }
            })

            RxUtils.doubleClick(holder.ivAccept, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    actionType = "call"
                    checkAndRequestPermission()
                }
            })

            RxUtils.doubleClick(holder.tvSet, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@VideoListHLActivity, "szldx")
                    actionType = "call"
                    checkAndRequestPermission()
                }
            })

            updateCallState()
            // Tapping the background flips VideoClick, which toggles the overlay between its
            // preview and settings layouts.
            holder.ivBg.setOnClickListener {
                if (MmkvUtil.getBoolean("VideoClick")) {
                    MmkvUtil.set("VideoClick", false)
                } else {
                    MmkvUtil.set("VideoClick", true)
                }
                updateCallState()
            }

            holder.tvVideoName.text = selectedVideo?.nm
            // Passes the url and name of the item being bound, because selectedVideo was just set
            // to resData.
            holder.jzVideo.setUp(selectedVideo?.url, selectedVideo?.nm, 0)

            Glide
                .with(context)
                .load(selectedVideo?.pvurl)
                .into(holder.jzVideo.thumbImageView)

            Jzvd.setVideoImageDisplayType(1)

            // Only the start item auto-plays on bind. Later items are started by the scroll
            // listener once scrolling stops on them.
            if (startPosition == position) {
                if (isInternetAvailable()) {
                    holder.jzVideo.startVideo()
                } else {
                    Toast.makeText(this@VideoListHLActivity, "网络连接异常！", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Looks up each item control once. The adapter binds them, and updateCallState uses them
     * through currentHolder.
     */
    inner class VideoDetailHolder(rootView: View) : BaseHLRecViewHolder(rootView) {
        val tvVideoName: TextView = rootView.findViewById(R.id.tv_video_name)
        val ivBg: ImageView = rootView.findViewById(R.id.iv_bg)
        val jzVideo: MyVideoPlayer = rootView.findViewById(R.id.jz_video)
        val tvShow: TextView = rootView.findViewById(R.id.tv_show)
        val tvVideoZz: TextView = rootView.findViewById(R.id.tv_video_zz)
        val tvRingZz: TextView = rootView.findViewById(R.id.tv_ring_zz)
        val ivRefuse: ImageView = rootView.findViewById(R.id.iv_refuse)
        val ivAccept: ImageView = rootView.findViewById(R.id.iv_accept)
        val tvSet: TextView = rootView.findViewById(R.id.tv_set)
        val rlShow: RelativeLayout = rootView.findViewById(R.id.rl_show)
        val llShowRight: LinearLayout = rootView.findViewById(R.id.ll_show_right)
        val llSet: LinearLayout = rootView.findViewById(R.id.ll_set)
    }
}
