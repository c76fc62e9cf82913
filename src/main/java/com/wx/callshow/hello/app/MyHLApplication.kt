/*
 * Sets up process-wide services when the app process starts. Every process records the application
 * context, initializes MMKV and reads the channel; on Android P and later, any non-main process
 * also gets its own WebView data directory. Only the main process goes on to start Koin, show the
 * foreground notification, save the channel, initialize sound and vibration, and start Umeng when
 * the channel contains "lm" or the agreement is accepted. The class also listens to activity
 * lifecycle events to feed ActivityUtil, and keeps one lazily built HttpProxyCacheServer that is
 * reached through CacheHolder.
 */
package com.wx.callshow.hello.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import app.common.base.core.di.appModule
import app.common.util.AgreementStore
import com.danikula.videocache.HttpProxyCacheServer
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.wx.callshow.hello.service.FrontNotify
import com.wx.callshow.hello.ui.calculator.SoundVibrationTool
import com.wx.callshow.hello.util.ActivityUtil
import com.wx.callshow.hello.util.ChannelUtil
import com.wx.callshow.hello.util.MmkvUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyHLApplication : Application(), Application.ActivityLifecycleCallbacks {

    private var cache: HttpProxyCacheServer? = null
    /**
     * Fixed main-process name compared with the current process name at the early return in
     * onCreate; inside the Android P branch a local val of the same name shadows it.
     */
    private val packageName = "com.wx.callshow.hello"
    override fun onCreate() {
        super.onCreate()
        //全局初始化
        CONTEXT = applicationContext
        // Runs in every process, before the early return below.
        MMKV.initialize(this)
        // 渠道获取
        val channel = ChannelUtil.getChannel(this)

        //多进程WebView报错处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            val packageName = applicationContext.packageName
            if (packageName != processName) {
                // Android P and later need a distinct WebView data directory per process, so the
                // process name becomes the suffix; a null name from getProcessName throws here.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // 只在主进程继续初始化
        if (!TextUtils.equals(packageName, getProcessName(this))) {
            // Secondary processes stop here and skip Koin, the notification, analytics and
            // activity tracking.
            return
        }
        // 依赖注入初始化
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@MyHLApplication)
            modules(appModule)
        }
        // 通知加载
        FrontNotify.showNotification(this)
        // Enables the onActivityResumed and onActivityDestroyed bookkeeping below.
        registerActivityLifecycleCallbacks(this)
        //保存渠道
        saveChannel()
        //声音振动初始化
        SoundVibrationTool.init(this)


        //友盟要在隐私政策后面初始化
        // lm包直接在这里初始化
        if (channel.contains("lm") || AgreementStore.getAgreementStatus()) {
            // 预初始化友盟SDK
// 初始化SDK
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", ChannelUtil.getChannel(this))
            // 正式初始化SDK
            UMConfigure.init(
                this,
                "YOUR_UMENG_APPKEY",
                ChannelUtil.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            // 页面收集
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            // 打开进程收集
            UMConfigure.setProcessEvent(true)
        }
    }


    fun saveChannel() {
        MmkvUtil.set("dst_chl", ChannelUtil.getChannel(this))
    }

    /**
     * Returns null if the read fails, including an empty file where readLine gives null and the
     * length access throws inside the try.
     */
    fun getProcessName(context: Context): String? {
        try {
            val file = File("/proc/self/cmdline")
            val cmdlineReader = BufferedReader(
                FileReader(file)
            )
            val procName = cmdlineReader.readLine()
            cmdlineReader.close()
            var start = 0
            var end = procName.length - 1
            var startFound = false
            var i = start
            var j = end
            while (i <= j) {
                val index = if (startFound) j else i
                val isSpace = procName[index] <= ' '
                if (!startFound) {
                    if (!isSpace) {
                        startFound = true
                    } else {
                        ++i
                    }
                } else {
                    if (!isSpace) {
                        break
                    }
                    --j
                }
            }
            return procName.subSequence(i, j + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed before onCreate runs, so classes in secondary dex files can load during
        // initialization.
        MultiDex.install(base)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        ActivityUtil.getInstance().addActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        ActivityUtil.getInstance().finishActivity(activity)
    }

    fun createCache(): HttpProxyCacheServer {
        val builder = HttpProxyCacheServer.Builder(this)
        // Cache limit of 1024*1024*1024 = 1,073,741,824 bytes, with at most 100 files.
        builder.maxCacheSize(1024L * 1024 * 1024)
        builder.maxCacheFilesCount(100)
        return builder.build()
    }

    object CacheHolder {
        /**
         * The cast requires the application context to be MyHLApplication; the first call builds
         * the server and later calls return the same instance.
         */
        fun getCache(context: Context): HttpProxyCacheServer {
            val application = context.applicationContext as MyHLApplication
            if (application.cache == null) {
                application.cache = application.createCache()
            }
            return application.cache!!
        }
    }

    companion object {
        /**
         * @return 上下文
         */
        var CONTEXT by Delegates.notNull<Context>()
    }
}
