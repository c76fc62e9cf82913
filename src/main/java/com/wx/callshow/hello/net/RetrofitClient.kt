/*
 * Abstract factory for Retrofit services. Each getService call builds a new OkHttp client with
 * 15-second connect and read timeouts, takes the base URL from getHost(baseUrl) unless the system
 * property overrides it, and converts bodies with Gson.
 */
package com.wx.callshow.hello.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class RetrofitClient {

    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    // 系统属性 callshow.host 不为空时，所有类型都用它作为域名
    fun <S> getService(serviceClass: Class<S>, baseUrl: Int): S {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
        // Runs after the defaults are set, so the subclass can also override the timeouts.
        handleBuilder(builder)
        val host = System.getProperty("callshow.host")
        return Retrofit.Builder()
            .baseUrl(if (host.isNullOrEmpty()) getHost(baseUrl) else host)
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
    }
}
