package com.wx.callshow.hello.net

/**
 * 自定义的Api异常，用于表示服务器返回的错误响应
 * @param code 错误码
 * @param message 错误message
 */
class  ApiException ( var code: Int, override var message: String) : RuntimeException()
