/*
 * Extension on CFRingHLFragment that loads one page of 20 column items at offset `from` and shows
 * it through columnHLListAdapter. When `from` is 0 it replaces columnList and ends the
 * pull-to-refresh; any other value appends and ends the load-more. On failure it closes the same
 * indicator, then passes the exception to toException.
 */
package com.wx.callshow.hello.ui.ring

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.ColumnListBean
import com.wx.callshow.hello.net.CoomonRetrofitClient
import java.util.HashMap
import java.util.UUID

suspend fun CFRingHLFragment.loadColumnList() {
    try {
        val reqMap = HashMap<String, Any>()
        reqMap["a"] = "APP_ID_PLACEHOLDER"
        reqMap["id"] = subId!!
        reqMap["px"] = from
        reqMap["ps"] = 20
        // tc gets a fresh 32-character hex token on each call, because the four hyphens are
        // stripped from the 36-character random UUID.
        reqMap["tc"] = UUID.randomUUID().toString().replace("-","")
        val result = CoomonRetrofitClient(4).service.getColumnList(reqMap)
        // The indicator is closed before the null check, so it stops spinning even when the
        // response has no data.
        if (from == 0) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }
        if (result.data == null) {
            return
        }
        val list = result.data!!
        // a page shorter than the requested size means there is nothing more to load
        if (list.size < 20) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        }
        if (from == 0) {
            // The first page replaces the backing list outright; later pages are appended, and the
            // whole list is handed to setList.
            columnList = list as MutableList<ColumnListBean.Data>
            columnHLListAdapter?.setNewInstance(this.columnList)
        } else {
            columnList.addAll(list as MutableList<ColumnListBean.Data>)
            columnHLListAdapter?.setList(columnList)

        }
        // Listeners are set again on every load: a row tap plays or pauses it, 设置铃声 records the
        // item as the current audio.
        columnHLListAdapter!!.setOnItemClickListener(CFRingHLFragmentGetDataListItemListener(this))
        columnHLListAdapter!!.setSetListener(CFRingHLFragmentGetDataListBeanListener(this))
    } catch (e: Exception) {
        if (from == 0) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }
        toException(e)
    }
}
