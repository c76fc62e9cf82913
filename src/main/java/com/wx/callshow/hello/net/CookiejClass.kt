/*
 * Process-wide, in-memory cookie jar keyed by host. Each save replaces every cookie stored for
 * that host, and a request gets that host's list or an empty one, both under one lock.
 */
package com.wx.callshow.hello.net

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * 按域名在内存中保存 cookie
 */
object CookiejClass {
    private val cookieStore = HashMap<String, List<Cookie>>()

    val cookieJar: CookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            synchronized(cookieStore) { cookieStore[url.host] = cookies }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> =
            synchronized(cookieStore) { cookieStore[url.host] ?: ArrayList() }
    }
}
