/*
 * Drives the ringtone screen: it shows hot-search word chips, runs paged ring searches, previews
 * audio with a single MediaPlayer, and downloads a ring or sets it as the default ring after the
 * needed permissions are granted. initView must run before any load, because it creates the
 * adapters that getSearchList, pause and the click listeners use. The click listeners store the
 * chosen item in mAudioBean and then call checkAndRequestPermission, which downloads that item's
 * audio. The "playing" flags on columnList and searchList items are shared state: pause clears
 * them on both lists, and the click listeners set them after calling play.
 */
package com.wx.callshow.hello.ui.ring

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.setOnClick
import com.callvideo.lib.media.download.VideoDownloader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wx.callshow.hello.R
import com.wx.callshow.hello.adapter.ColumnHLListAdapter
import com.wx.callshow.hello.adapter.ColumnHLSubAdapter
import com.wx.callshow.hello.adapter.SearchHLAdapter
import com.wx.callshow.hello.adapter.SearchHLHistoryAdapter
import com.wx.callshow.hello.dilog.PermissionHLWarningDialog
import com.wx.callshow.hello.dilog.SetHLTingShowDialog
import com.wx.callshow.hello.model.ColumnListBean
import com.wx.callshow.hello.model.ColumnSutBean
import com.wx.callshow.hello.model.RmSearchBean
import com.wx.callshow.hello.net.ApiService
import com.wx.callshow.hello.net.CoomonRetrofitClient
import com.wx.callshow.hello.ui.base.BaseHLFragment
import com.wx.callshow.hello.util.LogUtils
import com.wx.callshow.hello.util.SearchHiUtils
import com.wx.callshow.hello.util.isInternetAvailable
import kotlinx.coroutines.launch
import java.util.UUID

class CFRingHLFragment : BaseHLFragment() {
    
    /**
     * Fetches the hot-search words from service 4 and adds one chip per word to the flow layout.
     * Tapping an ordinary chip searches that word by its index. Tapping the chip whose text is
     * "展开" appends a copy of every word that comes before the first "展开" entry. For example,
     * ["a","b","展开","c"] appends chips for a and b.
     */
    private fun getRmssList() {
        lifecycleScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["a"] = "YOUR_APP_ID"
                // A fresh random UUID with its hyphens removed, 32 hex characters, is sent as "tc"
                // on every request.
                params["tc"] = UUID.randomUUID().toString().replace("-", "")
                val service: ApiService = CoomonRetrofitClient(4).service
                val rmss: RmSearchBean = service.getRmSearchList(params)
                // The layout is cleared first, so calling this again replaces the chips instead of
                // stacking a second set.
                requireView().findViewById<FlowLayout>(R.id.fl_jishenyiqu).removeAllViews()
                for (position in 0 until rmss.data!!.size) {
                    // 热搜词条目布局
                    val chip = LayoutInflater.from(requireActivity()).inflate(R.layout.home_jishenyiqu_item, null, false)
                    val textView = chip.findViewById<TextView>(R.id.tv_ysy)
                    textView.text = rmss.data!![position]
                    requireView().findViewById<FlowLayout>(R.id.fl_jishenyiqu).addView(chip)
                    textView.setOnClick {
                        if (rmss.data!![position] == "展开") {
                            for (dataOne in rmss.data!!) {
                                if (dataOne == "展开") {
                                    break
                                }
                                val copyChip = LayoutInflater.from(requireActivity())
                                    .inflate(R.layout.home_jishenyiqu_item, null, false)
                                val copyText = copyChip.findViewById<TextView>(R.id.tv_ysy)
                                copyText.text = dataOne
                                requireView().findViewById<FlowLayout>(R.id.fl_jishenyiqu).addView(copyChip)
                                copyText.setOnClick {
                                    // indexOf returns the first match, so a word that appears more
                                    // than once always resolves to its earliest position.
                                    SearchResultClick(RmssListLoader(this@CFRingHLFragment), rmss, rmss.data!!.indexOf(dataOne)).invoke(it)
                                }
                            }
                        } else {
                            SearchResultClick(RmssListLoader(this@CFRingHLFragment), rmss, position).invoke(textView)
                        }
                    }
                }
            } catch (e: Exception) {
                toException(e)
            }
        }
    }

    /**
     * Search results page through ring results, 20 per request, with searchFrom as the page
     * offset sent as "px".
     */
    private var searchFrom = 0

    var searchHLAdapter: SearchHLAdapter? = null
    var searchList: MutableList<ColumnListBean.Data> = ArrayList()

    /**
     * Loads one page of results for searchContent. The !! on searchContent, on data.data and on
     * searchHLAdapter throws into the catch block when the value is null, and that block ends the
     * spinner and reports the error.
     */
    fun getSearchList() {
        lifecycleScope.launch {
            try {
                val reSSLB = re_ring_sslb
                reSSLB.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

                val map = HashMap<String, Any>()
                map["a"] = "YOUR_APP_KEY"
                map["w"] = searchContent!!
                map["px"] = searchFrom
                map["ps"] = 20

                val uuid = UUID.randomUUID().toString()
                map["tc"] = uuid.replace("-", "")

                val retrofit = CoomonRetrofitClient(4)
                val data = retrofit.service.getSearchLbList(map)

                // The finish call matches the gesture: the first page ends a pull-refresh, and a
                // later page ends a load-more.
                if (searchFrom == 0) {
                    refreshLayout2?.finishRefresh()
                } else {
                    refreshLayout2?.finishLoadMore()
                }

                // An empty first page shows a "not found" message containing the search word, then
                // returns before the adapter or the listeners are touched.
                if (searchFrom == 0 && data.data == null) {
                    refreshLayout2?.visibility = View.VISIBLE
                    re_ring_sslb.visibility = View.GONE
                    wss.visibility = View.VISIBLE
                    wss.text = "未搜索到${searchContent}铃声"
                    return@launch
                }

                LogUtils.e("get search list ${data.data?.size}")
                // A page shorter than the requested size means there is nothing more to load
                if (data.data!!.size < 20) {
                    refreshLayout2?.setEnableLoadMore(false)
                } else {
                    refreshLayout2?.setEnableLoadMore(true)
                }

                if (searchFrom == 0) {
                    // The first page replaces the list reference itself, so the click listeners
                    // index only the new results.
                    searchList = data.data as MutableList<ColumnListBean.Data>
                    searchHLAdapter?.setNewInstance(searchList)
                } else {
                    // Later pages append to the same list, so positions passed to the item click
                    // listener index the whole accumulated result.
                    searchList.addAll(data.data as MutableList<ColumnListBean.Data>)
                    searchHLAdapter?.setList(searchList)
                }
                // Both listeners are registered again with fresh wrappers on every successful
                // load, each wrapping this fragment.
                searchHLAdapter!!.setOnItemClickListener(SearchItemClickListener(SearchListCallback(this@CFRingHLFragment)))
                searchHLAdapter!!.setSetListener(SearchHLClickListener(SearchListCallback(this@CFRingHLFragment)))
            } catch (e: Exception) {
                // The spinner is finished here too, so a failed request does not leave the refresh
                // or load-more animation running.
                if (searchFrom == 0) {
                    refreshLayout2?.finishRefresh()
                } else {
                    refreshLayout2?.finishLoadMore()
                }
                toException(e)
            }
        }
    }

    /**
     * Holds the audio chosen by the most recent item click; checkAndRequestPermission and toRing
     * read its URL, title and aword.
     */
    var mAudioBean: ColumnListBean.Data? = null
    var columnList: MutableList<ColumnListBean.Data> = ArrayList()
    var columnHLListAdapter: ColumnHLListAdapter? = null
    var columnHLSubAdapter: ColumnHLSubAdapter? = null
    var cloumnSub: List<ColumnSutBean.Data.Col>? = null
    var subId: String? = null
    /**
     * Page index of the column list: pull-refresh resets it to 0 and load-more adds 1.
     */
    var from = 0
    var searchContent: String? = null
    var status = ""
    var searchHiUtils: SearchHiUtils? = null
    var searchHLHistoryAdapter: SearchHLHistoryAdapter? = null
    /**
     * Set to 1 when a search result starts playing.
     */
    var type = 0
    var mPosition = 0
    /**
     * Position of the last tapped search row; SearchItemClickListener compares against it to
     * decide between stop and play.
     */
    var mSearchPosition = 0
    var mSubPosition = 0
    private var player: MediaPlayer? = null
    /**
     * Request code sent with the write-settings screen and checked in onActivityResult.
     */
    private val requestWriteSettings = 1001

    /**
     * Each getter looks the view up again on every access. The first two use requireView and throw
     * once the view is gone, while refreshLayout2 returns null instead, which is why its callers
     * use ?.
     */
    val re_ring_sslb: RecyclerView get() = requireView().findViewById(R.id.re_ring_sslb)
    val wss: TextView get() = requireView().findViewById(R.id.wss)
    val refreshLayout2: SmartRefreshLayout? get() = view?.findViewById(R.id.refreshLayout2)

    override fun setLayoutResId(): Int = R.layout.fragment_ring

    /**
     * Builds the sub-column, column, search and history lists and their adapters, then wires the
     * two refresh layouts and the keyboard search action.
     */
    override fun initView() {
        val rcvSub = requireView().findViewById<RecyclerView>(R.id.rcv_ring_sub)
        rcvSub.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        columnHLSubAdapter = ColumnHLSubAdapter()
        rcvSub.adapter = columnHLSubAdapter
        val rcvList = requireView().findViewById<RecyclerView>(R.id.rcv_ring_list)
        rcvList.layoutManager = LinearLayoutManager(requireContext())
        columnHLListAdapter = ColumnHLListAdapter()
        rcvList.adapter = columnHLListAdapter
        searchHLAdapter = SearchHLAdapter()
        re_ring_sslb.adapter = searchHLAdapter
        searchHiUtils = SearchHiUtils()
        searchHLHistoryAdapter = SearchHLHistoryAdapter()
        val reSsls = requireView().findViewById<RecyclerView>(R.id.re_ring_ssls)
        reSsls.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        reSsls.adapter = searchHLHistoryAdapter
        // Deleting a history entry removes it from storage and then redraws the whole history row.
        searchHLHistoryAdapter?.setDeleteListener(object : SearchHLHistoryAdapter.Linstener {
            override fun onClick(data: String) {
                searchHiUtils?.deleteHistory(data)
                showHistory()
            }
        })
        showHistory()
        // The column list pages with from; the search list below pages with searchFrom.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                from += 1
                toRefreshGetData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                from = 0
                toRefreshGetData()
            }
        })
        refreshLayout2?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                searchFrom += 1
                getSearchList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                searchFrom = 0
                getSearchList()
            }
        })
        // 键盘搜索键：和点击热词一样搜索输入框里的词
        val ringR = requireView().findViewById<EditText>(R.id.ring_r)
        // The listener returns true for every action, so the editor always consumes it. A search
        // runs only for IME_ACTION_SEARCH with non-blank trimmed text, wrapped as a one-word
        // RmSearchBean so that index 0 selects it.
        ringR.setOnEditorActionListener { v, actionId, _ ->
            val word = v.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && word.isNotEmpty()) {
                val bean = RmSearchBean().apply { data = listOf(word) }
                SearchResultClick(RmssListLoader(this), bean, 0).invoke(ringR)
            }
            true
        }
    }

    override fun initData() {
        // The column data and the hot words load in separate coroutines, with no order between the
        // two.
        lifecycleScope.launch { GetDataLambda(this@CFRingHLFragment).invoke(this) }
        getRmssList()
    }

    private fun showHistory() {
        val historyList = searchHiUtils!!.historyList
        // The list returned by SearchHiUtils is reversed in place before display.
        historyList.reverse()
        // An empty history hides the whole history row.
        requireView().findViewById<LinearLayout>(R.id.ll_no_search_history).visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
        searchHLHistoryAdapter?.setNewInstance(historyList as MutableList<String>)
    }

    fun getDataList() {
        lifecycleScope.launch { loadColumnList() }
    }

    fun toRefreshGetData() {
        getDataList()
    }

    /**
     * Starts a new search from the first page and shows the list again, hiding any "not found"
     * text left from the previous search.
     */
    fun toRefreshSearchData() {
        searchFrom = 0
        refreshLayout2?.visibility = View.VISIBLE
        re_ring_sslb.visibility = View.VISIBLE
        wss.visibility = View.GONE
        getSearchList()
    }

    fun toException(e: Exception) {
        LogUtils.e("ring load failed $e")
        // A toast appears only when there is no network, and only while the fragment has an
        // activity; any other failure is only logged.
        if (!isInternetAvailable() && activity != null) {
            Toast.makeText(activity, "网络连接异常！", Toast.LENGTH_SHORT).show()
        }
    }

    fun toHideSoft() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    /**
     * Returns true from play until pause, including while the audio is still preparing, because it
     * checks only that a player exists.
     */
    fun isPlaying(): Boolean = player != null

    /**
     * Calls pause first, which releases the previous player and clears every playing flag, so
     * callers must set the flags after this call. Playback starts later, in the prepared callback.
     */
    fun play(url: String?) {
        pause()
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            // 试听结束：清掉播放标记
            setOnCompletionListener { pause() }
            prepareAsync()
        }
    }

    // 停止试听：释放播放器并清掉两个列表的播放标记
    fun pause() {
        // The player is set to null after release, so isPlaying turns false and a second pause
        // does nothing to it.
        player?.release()
        player = null
        columnList.forEach { it.playing = false }
        searchList.forEach { it.playing = false }
        columnHLListAdapter?.notifyDataSetChanged()
        searchHLAdapter?.notifyDataSetChanged()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment stops any preview.
        if (hidden && isPlaying()) pause()
    }

    override fun onDestroyView() {
        // pause runs before super, so both adapters are notified while the view still exists.
        pause()
        super.onDestroyView()
    }

    /**
     * Checks the network first. The download of mAudioBean's audio runs only when the combined
     * request reports both storage permissions granted; otherwise a warning dialog is shown.
     */
    fun checkAndRequestPermission() {
        if (!isInternetAvailable()) {
            Toast.makeText(requireActivity(), "网络连接异常！", Toast.LENGTH_LONG).show()
            return
        }
        RxPermissions(requireActivity())
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it.granted) {
                    VideoDownloader.download(mAudioBean?.audiourl, DownloadVideoListener(this))
                } else {
                    PermissionHLWarningDialog(requireActivity()).show()
                }
            }
    }

    fun toRing() {
        // Below API 23, writing settings needs no runtime grant; from API 23 on, canWrite decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(requireContext())) {
            RingSetUtil.setDefaultRing(requireActivity(), mAudioBean?.audiourl, mAudioBean?.title, mAudioBean?.aword,
                object : RingSetUtil.Listener {
                    override fun onSuccess() {
                        SetHLTingShowDialog(requireActivity()).show()
                    }
                })
        } else {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            // The "package:" URI opens the write-settings page for this app, and the result
            // returns through onActivityResult.
            intent.data = Uri.parse("package:${requireContext().packageName}")
            startActivityForResult(intent, requestWriteSettings)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored. resultCode is not used; instead canWrite is checked
        // again, since that settings screen does not report the grant.
        if (requestCode != requestWriteSettings) return
        // 回来后再看一次写设置权限
        if (Settings.System.canWrite(requireContext())) {
            toRing()
        } else {
            showPermissionFail()
        }
    }

    private fun showPermissionFail() {
        // The dialog is built with the extra argument 1 and a sure-button listener for the
        // permission-failure case.
        val dialog = SetHLTingShowDialog(requireActivity(), 1)
        dialog.setSureListener(ShowPermissionFailListener())
        dialog.show()
    }
}
