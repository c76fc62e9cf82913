/*
 * Shows a web page in a WebView with JavaScript enabled; the URL and title come from the "url" and
 * "title" intent extras.
 */
package com.wx.callshow.hello.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.wx.callshow.hello.R
import com.wx.callshow.hello.ui.base.BaseHLActivity
import com.wx.callshow.hello.util.StatusBarUtil

class WebHLActivity : BaseHLActivity() {
    override fun setLayoutId(): Int = R.layout.activity_web_hl

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        // showWeb sends no title, so the title is blank there.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Links open inside this page instead of a browser
        webView.webViewClient = WebViewClient()
        // A missing url extra falls back to an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
