/*
 * Shows the stored call-video history in a two-column grid and lets the user select and delete
 * entries. Data comes from ShowResultUtils into mHistoryList, which dealData refills in place and
 * hands to HistoryHLAdapter, while init sets the edit button's visibility first. The edit button
 * works in two stages: the first tap puts the adapter into selection mode, and each later tap asks
 * for confirmation and then deletes the selected entries through toDelete. The activity stays
 * registered with EventBus from initView until onDestroy, so it can redraw when a "setCallPhone"
 * message arrives.
 */
package com.wx.callshow.hello.ui.mine

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.callshow.hello.R
import com.wx.callshow.hello.adapter.HistoryHLAdapter
import com.wx.callshow.hello.dilog.DeleteHLHistoryDialog
import com.wx.callshow.hello.model.MessageWrap
import com.wx.callshow.hello.model.VideoListBean.DataDTO
import com.wx.callshow.hello.phonecall.VideoListHLActivity
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.util.LogUtils
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.ShowResultUtils
import com.wx.callshow.hello.util.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CFCallHistoryHLActivity : BaseHLActivity() {
    var CTAdapter: HistoryHLAdapter? = null
    /**
     * The adapter gets this same list instance, which is cleared and refilled rather than
     * replaced, so notifyDataSetChanged in dealData sees the new contents.
     */
    var mHistoryList = mutableListOf<DataDTO>()

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_call_history_top))
        StatusBarUtil.darkMode(this, true)
        val rvRecommend = findViewById<RecyclerView>(R.id.rcv_call_history)
        rvRecommend.layoutManager =
            GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The first tap only switches to selection mode; while canEdit stays false, every later
        // tap opens the delete confirmation.
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            if (canEdit) {
                canEdit = false
                getEdit()
            }else{
                getDelete()
            }
        }
    }

    /**
     * True until the first edit tap, and nothing here sets it back, so the button stays in delete
     * mode after a deletion reloads the list.
     */
    private var canEdit = true

    private fun dealData() {
        mHistoryList.clear()
        val history = ShowResultUtils.getHistoryList()
        // An empty history hides the grid, shows the empty view and returns before any adapter or
        // listener is set up.
        if (history.size <= 0) {
            findViewById<RecyclerView>(R.id.rcv_call_history).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_no_video).visibility = View.VISIBLE
            return
        }
        // Reversed so the grid lists entries in the opposite of their stored order.
        history.reverse()
        mHistoryList.addAll(history)
        if (CTAdapter == null) {
            CTAdapter = HistoryHLAdapter(this, mHistoryList)
            findViewById<RecyclerView>(R.id.rcv_call_history).adapter = CTAdapter
        } else {
            CTAdapter!!.notifyDataSetChanged()
        }
        if (CTAdapter == null) return
        // Listeners are set again on every reload; this callback only uses whether any entry is
        // selected, and it enables the delete button when at least one is.
        CTAdapter!!.setOnCheckBoxClickListener(object : HistoryHLAdapter.OnCheckBoxClickListener {
            override fun onItemClick(id: String, checkBox: CheckBox) {
                var haveCheck = false
                Log.e("historyIds", "" + id.toString())
                var goodsIds: String = ""
                for (data in mHistoryList) {
                    if (data.isSelected!!) {
                        haveCheck = true
                        if (TextUtils.isEmpty(goodsIds)) {
                            goodsIds += id
                            Log.e("historyIds111", goodsIds)
                        } else {
                            goodsIds += "," + id
                            Log.e("goodsIds222", goodsIds)
                        }
                    }
                }
                findViewById<TextView>(R.id.tv_edit).isEnabled = haveCheck
            }
        })
        if (CTAdapter == null) return
        // Opens the player with the whole displayed list and the tapped position.
        CTAdapter!!.setOnItemClickListener(object : HistoryHLAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                VideoListHLActivity.start(this@CFCallHistoryHLActivity, mHistoryList, position)
            }
        })
    }

    /**
     * Builds a comma-terminated id string; for example, selected ids a and b give "a,b,", and
     * toDelete skips the empty piece after the last comma.
     */
    private fun deleteHistory() {
        if (mHistoryList.size > 0) {
            var historyIds: String = ""
            for (data in mHistoryList) {
                if (data.isSelected!!) {
                    historyIds += data.id + ","
                }
            }

            toDelete(historyIds)
        }
    }

    private fun getDelete() {
        val dialog = DeleteHLHistoryDialog(this)
        dialog.setOnSelectButtonListener(object : DeleteHLHistoryDialog.OnSelectButtonListener {
            override fun sure() {
                deleteHistory()
            }
        })
        dialog.show()
    }

    private fun getEdit() {
        // Stays disabled until the check-box listener from dealData finds a selected entry.
        findViewById<TextView>(R.id.tv_edit).isEnabled = false
        findViewById<TextView>(R.id.tv_edit).text = "删除"
        setCanEdit(canEdit)
        getNotifi()
    }

    private fun init() {
        // The edit button is only shown while stored history exists.
        if (ShowResultUtils.getHistoryList().size <= 0) {
            findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
        }
        dealData()
    }

    private fun toDelete(historyIds: String) {
        if (TextUtils.isEmpty(historyIds)) return
        val split = historyIds.split(",")
        for (s in split) {
            if (TextUtils.isEmpty(s)) continue
            findViewById<TextView>(R.id.tv_edit).isEnabled = false
            // If the entry being removed is the one stored under CallPhoneVideo, that setting is
            // cleared and a setCallPhone event is posted, which this activity's own onEvent also
            // receives.
            if (s == ShowResultUtils.findIdByUrl(MmkvUtil.getString("CallPhoneVideo"))) {
                MmkvUtil.set("CallPhoneVideo", "")
                EventBus.getDefault().post(MessageWrap.getInstance("setCallPhone"))
            }
            ShowResultUtils.deleteHistory(ShowResultUtils.findHistoryById(s)!!)
        }
        // Reloads from storage so the grid and the edit button reflect the deletions.
        init()
    }

    override fun setLayoutId(): Int {
        return R.layout.home_activity_call_history
    }

    override fun initData() {
        init()
    }

    /**
     * Rebinds every row so the adapter's new edit flag is drawn.
     */
    fun getNotifi() {
        if (CTAdapter == null) return
        CTAdapter!!.notifyItemRangeChanged(0, mHistoryList.size)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageWrap) {
        if(event.message == "setCallPhone") {
            LogUtils.d("update list " + event.message)
            if(CTAdapter != null)
                CTAdapter!!.notifyDataSetChanged()
        }
    }

    fun setCanEdit(canEdit: Boolean) {
        CTAdapter?.setCanEdit(canEdit)
    }
}
