/*
 * Builds the calculator history popup and wires its list, edit, select-all and back/delete
 * controls, keeping all popup state in locals captured by one PopCallback. initHistoryPopuWindow
 * creates the callback, builds a CommonPoPWindow with it and stores the window in the singleton
 * field so the back button can dismiss it. When the window hands over its root view,
 * getPopWindowChildView finds the child views, attaches the listeners and calls init. init sets
 * button states from the stored history, then dealData refills the shared historyList newest
 * first. Selection flags live on the History objects in historyList and are read back when
 * deleting.
 */
package com.wx.callshow.hello.ui.calculator

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.callshow.hello.R

object HistoryPopUtil {
    /**
     * Each call to initHistoryPopuWindow replaces this field, and the back listener dismisses
     * whatever window is stored here at click time.
     */
    @SuppressLint("StaticFieldLeak")
    private var mHistoryPopupWindow: CommonPoPWindow? = null

    /**
     * historyType 0 loads basic history and any other value loads science history; deletes act
     * only for 0 and 1. windowHeight is passed straight to CommonPoPWindow.
     */
    fun initHistoryPopuWindow(activity: Activity, windowHeight: Int, historyType: Int): CommonPoPWindow {
        var mRlSelectAll: RelativeLayout? = null
        var mCbAll: CheckBox? = null
        var mTvSelectNum: TextView? = null
        var mRcvHistory: RecyclerView? = null
        var mTvEdit: TextView? = null
        var mTvBack: TextView? = null
        var historyAdapter: HistoryAdapter? = null
        // Mirrors the select-all checkbox. The checkbox click toggles it, and each per-item click
        // recomputes it from the items' flags.
        var isSelectAllHistory = false
        val historyList = ArrayList<History>()
        // True means the next Edit click enters edit mode. It flips after every click and is
        // copied into the adapter, so the adapter holds false while editing.
        var canEdit = true

        val popCallback = object : CommonPoPWindow.PopCallback {
            override fun getPopWindowChildView(view: View?) {
                mRlSelectAll = view?.findViewById(R.id.rlSelectAll)
                mCbAll = view?.findViewById(R.id.cbAll)
                mTvSelectNum = view?.findViewById(R.id.tvSelectNum)
                mRcvHistory = view?.findViewById(R.id.rcvHistory)
                mTvEdit = view?.findViewById(R.id.tvEdit)
                mTvBack = view?.findViewById(R.id.tvBack)
                // The layout manager is set before init, so the adapter attached in dealData is
                // laid out as a vertical list.
                mRcvHistory?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                //返回/删除 按钮
                mTvBack?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        //按钮文字为：删除 状态时
                        if (mTvBack?.text.toString() == "删除") {
                            val deleteDialog = DeleteHistoryDialog(activity)
                            deleteDialog.setSureListener(object : DeleteHistoryDialog.Linstener {
                                override fun onClick() {
                                    // With select-all on, the whole store for the current type is
                                    // cleared instead of deleting entries one by one. The counter
                                    // and delete button are reset before init reloads the list.
                                    if (isSelectAllHistory) { //全选状态下，删除所有数据
                                        if (historyList.size > 0) {
                                            val allHistoryIds = StringBuffer()
                                            for (history in historyList) {
                                                allHistoryIds.append(history.id.toString()).append(",")
                                            }

                                            //重置全选状态、删除按钮状态、已选择项数为0状态
                                            mCbAll?.isChecked = false
                                            mTvSelectNum?.text = "已选择0项"
                                            mTvBack?.isEnabled = false
                                            // A historyType other than 0 or 1 matches no branch,
                                            // so nothing is cleared, but the UI reset above still
                                            // happens.
                                            when (historyType) {
                                                0 -> { BasicHistoryUtils.clearHistory() }
                                                1 -> { ScienceHistoryUtils.clearHistory() }
                                            }
                                            init()
                                        }
                                    } else { //非全选时，删除选中的数据
                                        //记录要删除的数据ID
                                        if (historyList.size > 0) {
                                            val selectHistoryIds = StringBuffer()
                                            for (history in historyList) {
                                                // isSelected is nullable and force-unwrapped, so
                                                // every History in historyList needs a non-null flag
                                                // here.
                                                if (history.isSelected!!) selectHistoryIds.append(history.id.toString()).append(",")
                                            }

                                            //重置全选状态、删除按钮状态、已选择项数为0状态
                                            mCbAll?.isChecked = false
                                            mTvSelectNum?.text = "已选择0项"
                                            mTvBack?.isEnabled = false

                                            //删除记录
                                            if (!TextUtils.isEmpty(selectHistoryIds.toString())) {
                                                // Example: selected ids 3 and 7 build "3,7,", which
                                                // splits into "3", "7" and "", and the empty check
                                                // below skips the trailing segment.
                                                val idsList = selectHistoryIds.toString().split(",")
                                                idsList.forEach {
                                                    if (!TextUtils.isEmpty(it)) {
                                                        when (historyType) {
                                                            0 -> {
                                                                // The lookup result is force-unwrapped, so an id
                                                                // with no stored entry throws here.
                                                                BasicHistoryUtils.deleteHistory(BasicHistoryUtils.findHistoryById(it)!!)
                                                            }
                                                            1 -> {
                                                                ScienceHistoryUtils.deleteHistory(ScienceHistoryUtils.findHistoryById(it)!!)
                                                            }
                                                        }
                                                        // init reloads historyList and refreshes the adapter
                                                        // from the store after this deletion.
                                                        init()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            deleteDialog.show()
                        } else {
                            // In return mode the button simply closes the stored window.
                            mHistoryPopupWindow?.dismiss()
                        }
                    }
                })
                //编辑按钮
                mTvEdit?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Entering edit mode shows the select-all row and turns the back button
                        // into the delete button.
                        if (canEdit) {
                            mTvEdit?.text = "取消"
                            mTvBack?.text = "删除"
                            mRlSelectAll?.visibility = View.VISIBLE
                        } else {
                            mTvEdit?.text = "编辑"
                            mTvBack?.text = "返回"
                            // Leaving edit mode re-enables the button, because selection changes
                            // may have disabled it while it acted as delete.
                            mTvBack?.isEnabled = true
                            mRlSelectAll?.visibility = View.GONE
                        }
                        canEdit = !canEdit
                        historyAdapter?.canEdit = canEdit
                        historyAdapter?.notifyDataSetChanged()
                    }

                })
                //全选按钮
                mCbAll?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The local flag is toggled rather than read from the checkbox, and the
                        // checkbox is then forced to match it.
                        isSelectAllHistory = !isSelectAllHistory
                        Log.e("全选", isSelectAllHistory.toString())
                        mCbAll?.isChecked = isSelectAllHistory
                        if (isSelectAllHistory) {
                            if (historyList.isNotEmpty()) {
                                //全选时，设置选择项数
                                mTvSelectNum?.text = "已选择${historyList.size}项"
                            } else {
                                mTvSelectNum?.text = "已选择0项"
                            }
                            mTvBack?.isEnabled = true
                        } else {
                            //非全选状态，则设置已选择项数为0
                            mTvSelectNum?.text = "已选择0项"
                            mTvBack?.isEnabled = false
                        }
                        // The choice is applied to every item, so a later delete or per-item count
                        // sees the same state.
                        for (history in historyList) {
                            history.isSelected = isSelectAllHistory
                        }
                        historyAdapter?.notifyDataSetChanged()
                    }
                })

                // Running init once the views are wired makes the list and button states reflect
                // stored history when the popup first shows.
                init()
            }

            // Reads the store only to decide button states, and dealData reads it again to fill
            // the list. With no history, Edit is disabled and the controls are forced back to
            // their non-edit labels with the select-all row hidden.
            fun init() {
                //在pop布局中初始化列表项
                val histories = if (historyType == 0) {
                    //基础
                    BasicHistoryUtils.getHistoryList()
                } else {
                    //科学
                    ScienceHistoryUtils.getHistoryList()
                }
                Log.e("historyList ", histories.toString())

                if (histories.size > 0) {
                    mTvEdit?.isEnabled = true
                } else {
                    mTvEdit?.isEnabled = false
                    //非编辑态:编辑按钮置灰，点击无反应
                    // 文字显示为：编辑
                    //非编辑态:点击无反应 文字显示为：返回
                    mTvBack?.isEnabled = true
                    mTvEdit?.text = "编辑"

                    mTvBack?.text = "返回"
                    mRlSelectAll?.visibility = View.GONE
                }
                dealData()
            }

            // Rebuilds historyList in place from the store of the current type and refreshes the
            // adapter that holds that list.
            private fun dealData() {
                historyList.clear()
                val histories = if (historyType == 0) {
                    BasicHistoryUtils.getHistoryList()
                } else {
                    ScienceHistoryUtils.getHistoryList()
                }
                // The list is reversed in place, so the last entry in the store appears at the top
                // of the popup.
                histories.reverse()
                historyList.addAll(histories)
                // The adapter is created only once and keeps a reference to historyList, so later
                // reloads change that same list and just notify.
                if (historyAdapter == null) {
                    historyAdapter = HistoryAdapter(activity, historyList)
                    mRcvHistory?.adapter = historyAdapter
                } else {
                    historyAdapter?.notifyDataSetChanged()
                }
                if (historyAdapter != null) {
                    // The listener is set again on every dealData call, after each reload.
                    historyAdapter?.setOnCheckBoxClickListener(object : HistoryAdapter.OnCheckBoxClickListener {
                        override fun onItemClick(id: Int, cb: CheckBox?) {
                            Log.e("historyIds", id.toString() + "")
                            //重置全选状态
                            isSelectAllHistory = true

                            //待删除的数据id集合
                            val selectHistoryIds = StringBuffer()
                            // Tracks whether at least one item is selected, which decides whether
                            // the delete button is enabled.
                            var hasSelect = false
                            for (h in historyList) {
                                if (h.isSelected!!) {
                                    hasSelect = true
                                    if (TextUtils.isEmpty(selectHistoryIds.toString())) {
                                        selectHistoryIds.append(id.toString())
                                        Log.e("historyIds111", selectHistoryIds.toString())
                                    } else {
                                        selectHistoryIds.append(",").append(id.toString())
                                        Log.e("historyIds222", selectHistoryIds.toString())
                                    }
                                } else {
                                    //单个未被选中，全选状态自动变为false
                                    isSelectAllHistory = false
                                }
                            }
                            mCbAll?.isChecked = isSelectAllHistory
                            //启用、禁用删除按钮
                            mTvBack?.isEnabled = hasSelect

                            if (!TextUtils.isEmpty(selectHistoryIds.toString())) {
                                // Each selected item appends one comma-separated segment, so with
                                // 3 items selected the string splits into 3 parts and the label
                                // shows 3.
                                mTvSelectNum?.text = "已选择${selectHistoryIds.toString().split(",").size}项"
                            } else {
                                mTvSelectNum?.text = "已选择0项"
                            }
                        }
                    })
                }
            }
        }
        // The window receives popCallback and the popup layout, and it calls getPopWindowChildView
        // with the inflated view.
        mHistoryPopupWindow = CommonPoPWindow(activity, popCallback, R.layout.popup_history, windowHeight)
        // The force-unwrap cannot fail because the field was assigned on the line above.
        return mHistoryPopupWindow!!
    }
}
