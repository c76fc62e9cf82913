package com.wx.callshow.hello.ui.web

import android.content.Context
import android.content.Intent
import com.umeng.analytics.MobclickAgent
import com.wx.callshow.hello.util.MmkvUtil

object WebHelper {

    // key: the MMKV key under which the splash stored the page URL
    fun showWeb1(context: Context?, key: String, title: String) {
        // A null context is ignored silently.
        if (context == null) return
        context.startActivity(
            Intent(context, WebHLActivity::class.java)
                .putExtra("url", MmkvUtil.getString(key))
                .putExtra("title", title)
        )
    }

    // tag: analytics event id, like the app's other short pinyin ids
    fun showWeb(context: Context, url: String, tag: String) {
        // The event is recorded before the page opens, and no title is passed.
        MobclickAgent.onEvent(context, tag)
        context.startActivity(Intent(context, WebHLActivity::class.java).putExtra("url", url))
    }
}
