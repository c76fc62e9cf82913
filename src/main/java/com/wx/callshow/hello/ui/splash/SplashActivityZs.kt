/*
 * Splash screen that first fetches agreement links in the background and stores them locally, then
 * either continues straight away if the user accepted the agreement earlier or shows an agreement
 * dialog. Accepting records consent, starts analytics and continues, while declining closes the
 * screen. Continuing posts a task that opens MainActivity after four seconds and finishes the
 * splash. Pending tasks are cleared in onDestroy, and the back key is swallowed so the wait cannot
 * be cut short.
 */
package com.wx.callshow.hello.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.wx.callshow.hello.R
import com.wx.callshow.hello.net.CoomonRetrofitClient
import com.wx.callshow.hello.ui.MainActivity
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.util.ChannelUtil
import com.wx.callshow.hello.util.MmkvUtil
import app.common.util.AgreementStore
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : BaseHLActivity() {

    /**
     * Explanation dialog shown during the storage request; both next() and the permission result
     * dismiss it, and it stays null when it was never created.
     */
    var premissDia: PermissionDialog? = null
    /**
     * The no-argument Handler binds to the looper of the thread building the activity; its queue
     * is emptied in onDestroy.
     */
    private val mHandler = Handler()

    /**
     * Passed to openHome when the delayed task runs; nothing here changes it from 0.
     */
    var index = 0
    private val mGoMainTask: Runnable = object : Runnable {
        override fun run() {
            openHome(index)
        }
    }


    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {


        // Goes directly to the delayed navigation without asking for any permission.
        next()




    }

    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {


        // Stored flag limits the explanation dialog to the first request; it is set right after
        // scheduling, so the dialog is not offered again even if it never appears.
        if (!MmkvUtil.getBoolean("permissdialog_isShow1")) {
            premissDia = PermissionDialog(this, "1")
            Handler(Looper.getMainLooper()).postDelayed({
                premissDia?.show()
            }, 500)

            MmkvUtil.set("permissdialog_isShow1", true)
        }

        val requester = RxPermissions(this)
        // requestEachCombined emits one Permission for both storage entries, and granted is true
        // only when every one of them was granted.
        requester.requestEachCombined(*storagePermissions)
            .subscribe(object : Consumer<Permission> {

                override fun accept(
                    permission: Permission
                ) {
                    premissDia?.dismiss()
                    // Both branches call next(), so a denial never blocks reaching the main
                    // screen.
                    if (permission.granted) {
                        //成功授予了权限

                        next()
                    } else {
                        //权限授予失败

                        next()
                    }


                }
            })


    }

    val phonePermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun setLayoutId(): Int {
        return R.layout.activity_zs_splash
    }

    /**
     * The coroutine runs on the IO dispatcher in a new scope not tied to the activity, so it can
     * outlive the splash, and any exception is swallowed, leaving earlier stored values untouched.
     */
    private fun getAgreementList() {
        // 使用CoroutineScope在IO线程执行
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val retrofitClient = CoomonRetrofitClient(2)

                val response = retrofitClient.service.getAgreementConfig()
                // Only a 200 response is stored; each listed protocolType writes its own key,
                // other types are ignored, and a later entry with the same type overwrites an
                // earlier one.
                if (response.code == 200) {
                    // 解析数据
                    val agreementList = response.data
                    // 处理协议列表数据
                    agreementList?.forEach { agreement ->
                        if (agreement?.protocolType == 1) {
                            MmkvUtil.set("privacy_agreement", agreement.protocolUrl)
                        }
                        if (agreement?.protocolType == 2) {
                            MmkvUtil.set("user_agreement", agreement.protocolUrl)
                        }

                        if (agreement?.protocolType == 7) {
                            MmkvUtil.set("sdk_list_agreement", agreement.protocolUrl)
                        }

                        if (agreement?.protocolType == 8) {
                            MmkvUtil.set("detailed_list_agreement", agreement.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {


            }
        }

    }

    private fun initUM() {
        // preInit runs before init; here both run only after the user agrees in the dialog.
        UMConfigure.preInit(
            this, // 上下文[需要]
            "YOUR_UMENG_APP_KEY",
            // Appkey
            ChannelUtil.getChannel(this)
        )
        UMConfigure.init(
            this, // 上下文 // [必选]
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this),  // [必选]
            UMConfigure.DEVICE_TYPE_PHONE,  // 设备类型【必选】
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true) //支持多进程打点

    }

    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        // When consent was given on an earlier launch, this branch continues without calling
        // initUM here.
        if (AgreementStore.getAgreementStatus()) {
            checkAndRequestPermission()
        } else {
            AgreementDialog.showAgreementDialog(this, object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    AgreementStore.setAgreementStatus(true)
                    initUM()
                    checkAndRequestPermission()
                }

                // Declining closes the splash without opening the main screen.
                override fun onDelay() {

                    finish()
                }
            })
        }


    }

    private fun openHome(index: Int) {
        val main = Intent(this@SplashActivityZs, MainActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity, and finish()
        // drops the splash from the back stack.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(main)
        finish()
    }

    override fun initData() {
    }

    fun next() {

        if (premissDia !=null){
            premissDia?.dismiss()
        }

        // Every call posts another run of mGoMainTask, 4000 ms later.
        mHandler.postDelayed(mGoMainTask, 4000)



    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending callback, including mGoMainTask, so MainActivity is not started
        // after the splash is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    //禁用返回
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key; all other keys get the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
