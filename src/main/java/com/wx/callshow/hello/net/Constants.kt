/*
 * Base URLs for the network clients, keyed by small integer host codes that getHost turns into a
 * URL string.
 */
package com.wx.callshow.hello.net

internal const val IS_DEBUG  = false

internal  const val debugUrl="http://t-app-api.service.example/"

internal  const val newUrl="http://app-api.service.example/"



//域名
internal const val BaseVideoUrl="https://api.kuyinyun.com/"
internal const val PhoneAddressUrl="https://cx.shouji.360.cn/"

internal  const val NEW_URL=2
internal  const val VIDEO_URL=4
internal  const val PHONE_ADDRESS_URL=5

fun getHost(type:Int): String {
    // 未知类型时访问未初始化的 host 会抛出异常
    lateinit var host: String
    // For example getHost(VIDEO_URL), that is 4, takes the second branch and returns BaseVideoUrl.
    when(type){
        NEW_URL-> host = newUrl
        VIDEO_URL-> host = BaseVideoUrl
        PHONE_ADDRESS_URL-> host = PhoneAddressUrl
    }
    return host
}
