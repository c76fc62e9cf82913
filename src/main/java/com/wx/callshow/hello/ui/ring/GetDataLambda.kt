/*
 * Fetches the sub-columns for a fixed column id inside a suspend call, stores them on the
 * fragment, selects the first, fills columnHLSubAdapter, loads that sub-column's list, then
 * attaches the click listener; any exception goes to toException.
 */
package com.wx.callshow.hello.ui.ring

import com.wx.callshow.hello.model.ColumnSutBean
import com.wx.callshow.hello.net.CoomonRetrofitClient
import com.wx.callshow.hello.util.LogUtils

import java.util.HashMap
import java.util.UUID

class GetDataLambda(val fragment: CFRingHLFragment) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        val cloumnSub: ColumnSutBean
        try {
            val params: MutableMap<String, Any> =
                HashMap()
            params["a"] = "YOUR_APP_KEY"
            params["id"] = "324821"
            params["px"] =  0;
            params["ps"] = 20;
            // A fresh UUID with its dashes removed, giving 32 hex characters per request.
            params["tc"] = UUID.randomUUID().toString().replace("-", "")

            cloumnSub = CoomonRetrofitClient(4).service
                .getColumnSub(params)


            //加载分类的二级目录
            if (cloumnSub.data?.cols != null) {
                fragment.cloumnSub = cloumnSub.data?.cols!!.filter { it.name != "轮播图" }
                // If filtering leaves nothing, get(0) throws and the catch hands it to
                // toException.
                fragment.cloumnSub?.get(0)!!.selected = true
                fragment.subId = fragment.cloumnSub?.get(0)!!.id
                LogUtils.d("subid " + fragment.cloumnSub?.get(0)!!.id)


                //将列表二级目录加入到适配器中
                fragment.columnHLSubAdapter?.setNewInstance(fragment.cloumnSub as MutableList<ColumnSutBean.Data.Col>?)

                //调用获取分类列表方法
                fragment.getDataList()

                //二级目录的点击事件
                fragment.columnHLSubAdapter?.setOnItemClickListener(
                    SubColumnClickListener(
                        this
                    ))
            }
        } catch (e: Exception) {
            fragment.toException(e)
        }
    }

}
