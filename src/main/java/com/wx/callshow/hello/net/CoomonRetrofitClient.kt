package com.wx.callshow.hello.net

import u9b1au8836u77e1u7cf4.u7ac8u7229u7675u7c72

class CoomonRetrofitClient (baseUrl:Int): RetrofitClient(){

    /**
     * Created on first access, so baseUrl is resolved through the constructor value only once.
     */
    val service:ApiService by lazy { getService(ApiService::class.java,baseUrl) }

    override fun handleBuilder(builder: u7ac8u7229u7675u7c72.u8836u9c45u9f15) {
        (builder)
            .竈爩(CookiejClass.cookieJar)
    }
}
