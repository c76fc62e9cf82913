/*
 * Exposes a lazily created ApiService for one integer host code, with OkHttp using CookiejClass's
 * cookie jar.
 */
package com.wx.callshow.hello.net

import okhttp3.OkHttpClient

class CoomonRetrofitClient (baseUrl:Int): RetrofitClient(){

    val service:ApiService by lazy { getService(ApiService::class.java,baseUrl) }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder
            .cookieJar(CookiejClass.cookieJar)
    }
}
