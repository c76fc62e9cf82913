/*
 * Loads a two-level video catalogue into a home screen: one request fetches the column tabs, then
 * a second, paged request fetches videos for the selected tab into a two-column grid. getData
 * builds the tab list, selects the first tab and calls getDataList; tab clicks, pull-to-refresh
 * and load-more all go through toRefreshGetData, which checks connectivity before getDataList
 * runs. The shared fields subId and from carry the current tab and page index between these calls.
 * Timeouts or TLS handshake failures hide the list and show a no-network panel, and the retry
 * button restarts from the tab request.
 */
package com.wx.callshow.hello.ui.home

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.wx.callshow.hello.R
import com.wx.callshow.hello.adapter.VideoHLListAdapter
import com.wx.callshow.hello.adapter.VideoHLSubAdapter
import com.wx.callshow.hello.model.MessageWrap
import com.wx.callshow.hello.model.VideoListBean
import com.wx.callshow.hello.model.VideoSubBean
import com.wx.callshow.hello.net.CoomonRetrofitClient
import com.wx.callshow.hello.phonecall.VideoListHLActivity
import com.wx.callshow.hello.ui.base.BaseHLFragment
import com.wx.callshow.hello.util.LogUtils
import com.wx.callshow.hello.util.RxUtils
import com.wx.callshow.hello.util.StatusBarUtil
import com.wx.callshow.hello.util.isInternetAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException

class CFHomeHLFragment : BaseHLFragment(){
    private var videoHLSubAdapter : VideoHLSubAdapter? = null
    private var videoHLListAdapter : VideoHLListAdapter? = null
    /**
     * Tab data for the horizontal strip; the adapter is handed this same list, so changes to
     * isSelected show after notifyDataSetChanged.
     */
    private var videoSub = mutableListOf<VideoSubBean.DataDTO.ColsDTO>()
    private var subId :String?=null
    private var videoList = mutableListOf<VideoListBean.DataDTO>()
    /**
     * Both jobs run in standalone main-thread scopes, not a lifecycle scope, so onDestroyView
     * cancels them to stop callbacks from touching a destroyed view.
     */
    var columnsJob: Job? = null
    var videoListJob: Job? = null
    private fun getData() {
        columnsJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val map = HashMap<String, Any>()
                // a: app id, id: sub id, px: from, ps: page size
                map["a"] = "YOUR_APP_ID"
                map["id"] = "318633"
                map["px"] = 0
                map["ps"] = 20
                // A fresh 32-character hex token per request: a UUID's 36 characters minus its
                // four hyphens.
                map["tc"] = UUID.randomUUID().toString().replace("-","")
                val home = CoomonRetrofitClient(4)
                val service = home.service
                val videoAllSub = service.getVideoSub(map)
                if (videoAllSub.data?.cols != null) {
                    // Every column except the one with this id becomes a tab directly; that
                    // column's own nested cols are added after them.
                    val otherCols = videoAllSub.data?.cols!!.filter {
                        it.id != "318629"
                    }
                    var colsV = videoAllSub.data?.cols!!.filter {
                        it.id == "318629"
                    }[0].cols as List<VideoSubBean.DataDTO.ColsDTO>
                    videoSub.clear()
                    videoSub.addAll(otherCols)
                    //add meinv
                    colsV.forEach {
                        if (it.name == "美女"){
                            colsV = colsV + it
                        }
                    }
                    videoSub.addAll(colsV)
                    // Assumes at least one tab; an empty list throws here and is handled by the
                    // same catch.
                    videoSub[0].isSelected = true
                    subId = videoSub[0].id
                    LogUtils.d("subid ${videoSub[0].id}")
                    videoHLSubAdapter?.setNewInstance(videoSub)
                    // Only runs after subId is set, since getDataList force-unwraps it.
                    getDataList()
                    videoHLSubAdapter?.setOnItemClickListener { adapter, view, position ->
                        subId = videoSub[position].id
                        videoSub.forEach {
                            it.isSelected = it.id == subId
                        }
                        LogUtils.d("subid click $subId")
                        // Switching tabs restarts paging, and finishLoadMore stops any load-more
                        // animation left from the previous tab.
                        from = 0
                        this@CFHomeHLFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        toRefreshGetData()
                        videoHLSubAdapter?.notifyDataSetChanged()
                    }
                }
            }catch (e : Exception){
                // Only these two failures switch to the no-network panel; any other exception
                // leaves the screen as it was.
                if (e is SocketTimeoutException ||  e is SSLHandshakeException){
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility= View.VISIBLE
                }
            }
        }
    }

    /**
     * Page index sent as px; it steps by one per load-more, not by the page size.
     */
    var from = 0
    override fun initView() {
        videoSub.clear()
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        val rlHomeTop = requireView().findViewById<RelativeLayout>(R.id.rl_home_top)
        StatusBarUtil.setPaddingSmart(requireActivity(),rlHomeTop)
        StatusBarUtil.darkMode(requireActivity(), true)

        val rcv_sub = requireView().findViewById<RecyclerView>(R.id.rcv_sub)
        rcv_sub.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        videoHLSubAdapter = VideoHLSubAdapter()
        rcv_sub.adapter = videoHLSubAdapter

        val rcv_video = requireView().findViewById<RecyclerView>(R.id.rcv_video)
        rcv_video.layoutManager = GridLayoutManager(requireContext(),2,RecyclerView.VERTICAL,false)
        videoHLListAdapter =  VideoHLListAdapter()
        rcv_video.adapter =videoHLListAdapter

        val tv_try_again = requireView().findViewById<TextView>(R.id.tv_try_again)
        RxUtils.doubleClick(tv_try_again,object : RxUtils.OnEvent{
            override fun onEventClick() {
                // Passing true lets toGetData show a toast when the retry still finds no
                // connection.
                toGetData(true)
            }
        })

        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances one page, e.g. from 2 to 3, before fetching; onRefresh resets it to the
                // first page.
                from +=1
                toRefreshGetData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                from =0
                toRefreshGetData()
            }

        })
    }

    override fun setLayoutResId(): Int = R.layout.fragment_call_cfhome

    override fun initData() {
        toGetData()
    }

    /**
     * A null or default argument means an automatic load, which switches panels silently without a
     * toast.
     */
    private fun toGetData(isTryAgain:Boolean? =false) {
        if(isInternetAvailable()){
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility= View.GONE
            getData()
        }else{
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility= View.VISIBLE
            if (isTryAgain!!){
                Toast.makeText(activity,"请检查网络是否连接!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun getDataList() {
        // A request still in flight belongs to the tab or page that was shown before this one.
        videoListJob?.cancel()
        // The request reads from and subId at launch, so it fetches the page and tab current at
        // that moment.
        videoListJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val map = HashMap<String, Any>()
                // a: app id, id: sub id, px: from, ps: page size
                map["a"] = "YOUR_APP_ID"
                map["id"] = subId!!
                map["px"] = from
                // Page size 10 matches the threshold below that detects the last page.
                map["ps"] = 10
                map["tc"] = UUID.randomUUID().toString().replace("-","")
                val home = CoomonRetrofitClient(4)
                val service = home.service
                val videoList = service.getVideoList(map)
                // from tells which gesture started the request, so the matching indicator is
                // closed even if data turns out null.
                if (from == 0){
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }else{
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                }
                // A null payload leaves the current list and the load-more setting unchanged.
                if (videoList.data == null) return@launch
                // A short page, e.g. 7 items with a page size of 10, means nothing more to load,
                // so load-more is turned off; a full page turns it back on.
                if (videoList.data!!.size<10){
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
                }else{
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
                }
                if (from == 0){
                    // The first page replaces the stored list outright and scrolls to the top, so
                    // a new tab or refresh starts clean.
                    this@CFHomeHLFragment.videoList = videoList.data as MutableList<VideoListBean.DataDTO>
                    videoHLListAdapter?.setNewInstance(this@CFHomeHLFragment.videoList)
                    requireView().findViewById<RecyclerView>(R.id.rcv_video).scrollToPosition(0)
                }else{
                    // Later pages are appended to the stored list, and the whole list is handed to
                    // the adapter.
                    this@CFHomeHLFragment.videoList.addAll(videoList.data as MutableList<VideoListBean.DataDTO>)
                    videoHLListAdapter?.setList(this@CFHomeHLFragment.videoList)
                }


                // The listener is set again after every load so that a click passes the current
                // list, tab id and page index to the player screen.
                videoHLListAdapter!!.setOnItemClickListener { adapter, view, position ->
                    VideoListHLActivity.start(activity!!,this@CFHomeHLFragment.videoList,position,subId,from)
                }
            }catch (e : Exception){
                // The indicator is closed on failure as well, otherwise refresh or load-more would
                // keep spinning.
                if (from == 0){
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }else{
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                }
                if (e is SocketTimeoutException || e is SSLHandshakeException){
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility= View.VISIBLE
                }
            }
        }
    }
    /**
     * Unlike toGetData, this never shows a toast, because it runs from gestures and tab clicks
     * rather than the retry button.
     */
    fun toRefreshGetData() {
        if(isInternetAvailable()){
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility= View.GONE
            getDataList()
        }else{
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility= View.VISIBLE
        }
    }

    /**
     * Cleanup runs before super so that no pending job or event reaches the view after it is torn
     * down.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        columnsJob?.cancel()
        videoListJob?.cancel()
        super.onDestroyView()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageWrap) {
        // Only this message triggers a redraw, letting the grid re-bind its items; the list data
        // itself is unchanged.
        if (event.message == "setCallPhone") {
            LogUtils.d("update list "+event.message)
            videoHLListAdapter?.notifyDataSetChanged()
        }
    }
}
