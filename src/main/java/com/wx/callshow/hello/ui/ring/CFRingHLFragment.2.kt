package com.wx.callshow.hello.ui.ring

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.wx.callshow.hello.adapter.SearchHLAdapter
import com.wx.callshow.hello.model.ColumnListBean
import com.wx.callshow.hello.net.CoomonRetrofitClient
import com.wx.callshow.hello.util.LogUtils

import kotlinx.coroutines.launch

import java.util.UUID

/**
 * Search results fragment that pages through ring results, 20 per request, with searchFrom as the
 * page offset sent as "px".
 */
class CFRingHLFragment : BaseCommonFragment(0) {

    private var searchFrom = 0

    private var searchHLAdapter: SearchHLAdapter? = null
    private var searchList: MutableList<ColumnListBean.Data> = ArrayList()

    override fun getSearchList() {
        lifecycleScope.launch {
            try {
                val reSSLB = re_ring_sslb
                reSSLB.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

                val map = HashMap<String, Any>()
                map["a"] = "YOUR_APP_KEY"
                map["w"] = searchContent!!
                // Zero marks a fresh search; any other value is treated as a load-more request.
                map["px"] = searchFrom
                map["ps"] = 20

                val uuid = UUID.randomUUID().toString()
                // Each request carries a fresh random token with the dashes stripped, giving 32
                // hex characters.
                map["tc"] = uuid.replace("-", "")

                val retrofit = CoomonRetrofitClient(4)
                val data = retrofit.service.getSearchLbList(map)

                // The refresh layout is released before the result is inspected so the spinner
                // stops even on the empty branch below.
                if (searchFrom == 0) {
                    refreshLayout2?.finishRefresh()
                } else {
                    refreshLayout2?.finishLoadMore()
                }

                // Only the first page can show the empty state; a null page during load-more falls
                // through and throws on the size check, ending in the catch block.
                if (searchFrom == 0 && data.data == null) {
                    refreshLayout2?.visibility = View.VISIBLE
                    re_ring_sslb.visibility = View.GONE
                    wss.visibility = View.VISIBLE
                    wss.text = "未搜索到${searchContent}铃声"
                    return@launch
                }

                LogUtils.e("get search list ${data.data?.size}")
                // A page shorter than the requested size means there is nothing more to load
                if (data?.data!!.size < 20) {
                    refreshLayout2?.setEnableLoadMore(false)
                } else {
                    refreshLayout2?.setEnableLoadMore(true)
                }

                if (searchFrom == 0) {
                    // A first page replaces the list object itself, so the click listener below
                    // reads whichever list is current.
                    searchList = data.data as MutableList<ColumnListBean.Data>
                    searchHLAdapter?.setNewInstance(searchList)
                } else {
                    // Later pages append to the same list, so positions passed to playNet index
                    // the whole accumulated result.
                    searchList.addAll(data.data as MutableList<ColumnListBean.Data>)
                    searchHLAdapter?.setList(searchList)
                }
                // Listeners are set again on every page; each call overwrites the previous one.
                searchHLAdapter!!.setOnItemClickListener { _, _, position ->
                    if (requireActivity() is SearchActivity) {
                        (requireActivity() as SearchActivity).playNet(position, searchList, false)
                    }
                }
                searchHLAdapter!!.setSetListener(object :
                    SearchHLAdapter.OnSetListener {
                    override fun onSet(position: Int) {
                        showPopupWindow(position)
                    }
                })
            } catch (e: Exception) {
                // Failures still finish the matching refresh or load-more state so the layout does
                // not stay busy.
                if (searchFrom == 0) {
                    refreshLayout2?.finishRefresh()
                } else {
                    refreshLayout2?.finishLoadMore()
                }
                toException(e)
            }
        }
    }


}
