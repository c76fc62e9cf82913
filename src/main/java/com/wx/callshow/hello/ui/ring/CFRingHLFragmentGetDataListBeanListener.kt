/*
 * Routes a row click from ColumnHLListAdapter to the fragment by storing the row as mAudioBean,
 * then calling checkAndRequestPermission.
 */
package com.wx.callshow.hello.ui.ring

import com.wx.callshow.hello.adapter.ColumnHLListAdapter
import com.wx.callshow.hello.model.ColumnListBean

class CFRingHLFragmentGetDataListBeanListener(private val fragment:CFRingHLFragment) : ColumnHLListAdapter.Linstener {

    override fun onClick(bean: ColumnListBean.Data) {
        fragment.mAudioBean = bean
        fragment.checkAndRequestPermission()
    }

}
