/*
 * A settings screen that shows the cache size and app version, clears the cache, and stores a push
 * switch. Two confirmation flows, revoking the agreement and deregistering, both end the same way.
 * Each posts mGoUnlockTask on mHandler2 with a 3000 ms delay. That task wipes the stored flags,
 * histories and the callshow folder, then closes every activity. Deregistering takes two dialogs
 * in order: type 0 first, whose agree step opens type 1, and only type 1 posts the exit.
 */
package com.wx.callshow.hello.ui.mine

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.common.util.AgreementStore
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.umeng.analytics.MobclickAgent
import com.wx.callshow.hello.R
import com.wx.callshow.hello.dilog.DeleteHLCacheDialog
import com.wx.callshow.hello.dilog.DeleteHLDialog
import com.wx.callshow.hello.dilog.DeleteUserHLDialog
import com.wx.callshow.hello.ui.base.BaseVMHLActivity
import com.wx.callshow.hello.util.ActivityUtil
import com.wx.callshow.hello.util.AppSizeUtils
import com.wx.callshow.hello.util.AppUtils
import com.wx.callshow.hello.util.MmkvUtil
import com.wx.callshow.hello.util.RxUtils
import com.wx.callshow.hello.util.SPUtils
import com.wx.callshow.hello.util.SearchHiUtils
import com.wx.callshow.hello.util.ShowResultUtils
import com.wx.callshow.hello.util.StatusBarUtil
import com.wx.callshow.hello.vm.MainViewModel
import java.io.File

class CFMineHLActivity : BaseVMHLActivity<MainViewModel>() {
    /**
     * Both dialogs are created on first use and then reused, so a second click shows the same
     * instance.
     */
    private var unRegistAccountDialogTwo: DeleteHLDialog? = null
    private var unRegistAccountDialog: DeleteHLDialog? = null
    /**
     * Bound to the main looper so the delayed exit runs on the UI thread. Both confirmation flows
     * post to this one handler.
     */
    private var mHandler2: Handler = Handler(Looper.getMainLooper())
    private var deleteUserDialog: DeleteUserHLDialog? = null
    /**
     * Resets the stored permission value to 0 and the agreement and push flags to false, and
     * clears both histories before removing files.
     */
    private fun deleteAllLocalData() {
        // Drops any exit task still queued, for example one posted by a second confirmation, so
        // the wipe and exit run only once.
        mHandler2.removeCallbacksAndMessages(null)
        MmkvUtil.set("permission", 0L)
        AgreementStore.setAgreementStatus(false)
        SPUtils.getInstance().put("push", false)
        val mBaseUtil = SearchHiUtils()
        mBaseUtil.clearHistory()
        ShowResultUtils.clearHistory()
        // When the external storage root is /storage/emulated/0, this yields
        // /storage/emulated/0/callshow.
        val path = Environment.getExternalStorageDirectory().path + File.separator.toString() + "callshow"
        deleteDir(path)
    }

    /**
     * The data is wiped first; every activity is closed only after that.
     */
    private val mGoUnlockTask: Runnable = object : Runnable {
        override fun run() {
            deleteAllLocalData()
            ActivityUtil.getInstance().popAllActivity()
        }
    }


    /**
     * Without write permission it returns silently and nothing on storage is removed.
     */
    private fun deleteDir(filePath: String) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val dir = File(filePath)
        deleteDirAndFile(dir)
    }

    private fun deleteDirAndFile(dir: File?) {
        // A missing path or a plain file is ignored, which also ends the recursion.
        if (dir == null || !dir.exists() || !dir.isDirectory) {
            return
        }
        // The walk is depth-first: a folder's files are removed and its subfolders emptied before
        // the folder itself is deleted.
        for (file in dir.listFiles()) {
            if (file.isFile) {
                // Skip a file still used as the saved call video or ringtone
                if (MmkvUtil.getString("CallPhoneVideo") != null && MmkvUtil.getString("CallPhoneVideo")
                        .contains(file.toString())
                ) {
                    continue
                }
                if (MmkvUtil.getString("CallShowRing") != null && MmkvUtil.getString("CallShowRing")
                        .contains(file.toString())
                ) {
                    continue
                }
                // The result of delete is not checked, so a failed delete leaves the file without
                // notice.
                file.delete()
            } else if (file.isDirectory) {
                deleteDirAndFile(file)
            }
        }
        // File.delete fails on a non-empty folder, so a kept video or ringtone keeps its folder
        // and every parent folder.
        dir.delete()
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "setting")
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        // The size text is read once when the screen opens, and again only after the cache is
        // cleared.
        var szqchc = AppSizeUtils.getCacheSize(this)
        findViewById<TextView>(R.id.iv_sz_qchc).text = szqchc
        findViewById<TextView>(R.id.iv_update_right).text = "V ${AppUtils.getAppVersionName()}"
        RxUtils.doubleClick(findViewById(R.id.iv_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_update), object : RxUtils.OnEvent {
            override fun onEventClick() {

            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_sz_qchc), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@CFMineHLActivity, "qchc")
                // The dialog is skipped only when the formatted size is exactly the text 0.00B.
                if (AppSizeUtils.getCacheSize(this@CFMineHLActivity) == "0.00B") {
                    Toast.makeText(
                        this@CFMineHLActivity,
                        "您的应用已经很干净了！",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val deleteHLCacheDialog = DeleteHLCacheDialog(this@CFMineHLActivity)
                deleteHLCacheDialog.setSuListen(object : DeleteHLCacheDialog.Linsten {
                    override fun onClick() {
                        AppSizeUtils.clearCache(this@CFMineHLActivity)
                        // The size is read again after clearing, so the label shows the new value.
                        var szqchc = AppSizeUtils.getCacheSize(this@CFMineHLActivity)
                        findViewById<TextView>(R.id.iv_sz_qchc).text = szqchc
                    }
                })
                deleteHLCacheDialog.show()
            }
        })
        // The box starts from the stored push flag, false by default. Each toggle writes the flag
        // straight back under the same key that deleteAllLocalData resets.
        findViewById<CheckBox>(R.id.cb_push).isChecked = SPUtils.getInstance().getBoolean("push", false)
        findViewById<CheckBox>(R.id.cb_push).setOnCheckedChangeListener { buttonView, isChecked ->
            SPUtils.getInstance().put("push", isChecked)
        }
        RxUtils.doubleClick(
            findViewById(R.id.rl_delete),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = DeleteHLDialog(this@CFMineHLActivity, 0)
                    }
                    // The listener is set again on each click, replacing the earlier one on the
                    // reused dialog.
                    unRegistAccountDialog!!.setSurekListen(object : DeleteHLDialog.OnClickListen {
                        override fun onClickAgree() {
                            // Agreeing here only moves to the second step; nothing is deleted yet.
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }
            }
        )
        RxUtils.doubleClick(
            findViewById(R.id.rl_delete_user),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (deleteUserDialog == null) {
                        deleteUserDialog = DeleteUserHLDialog(this@CFMineHLActivity)
                    }
                    deleteUserDialog!!.setSureListen(object : DeleteUserHLDialog.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(
                                this@CFMineHLActivity,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // 3 * 1000 gives a 3000 ms delay, matching the seconds shown in the
                            // toast.
                            mHandler2.postDelayed(mGoUnlockTask, (3 * 1000).toLong())
                        }
                    })
                    deleteUserDialog!!.show()
                }
            }
        )
    }

    /**
     * The second step of deregistering: the same dialog class with type 1, created once and
     * reused.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteHLDialog(this, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : DeleteHLDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@CFMineHLActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()

                // It posts the same task and delay as the agreement-revoke flow, so both end
                // identically.
                mHandler2.postDelayed(mGoUnlockTask, (3 * 1000).toLong())
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun initVM(): MainViewModel {
        // The view model is resolved through Koin rather than built here.
        return getViewModel<MainViewModel>()
    }

    override fun setLayoutId(): Int {
        // This layout provides every view id looked up in initView.
        return R.layout.activity_cf_mine_hl
    }

    /**
     * No data is loaded here; everything is read in initView.
     */
    override fun initData() {
    }

    /**
     * No view model results are observed.
     */
    override fun startObserve() {
        mViewModel.apply {
        }
    }
}
