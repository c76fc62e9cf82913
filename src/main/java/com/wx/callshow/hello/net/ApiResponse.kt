package com.wx.callshow.hello.net

/**
 * 统一返回的数据格式
 * 例如:
 * {
 *  "code":0,
 *  "message": "",
 *  "data": {}
 * }
 * 时只需定义 val code: Int ,val message: String,
 *      val data: T? 即可
 * 其中data的数据类型不固定，需要使用范型
 */
data class  ApiResponse<T>(
        val code: Int ,
        val message: String,
        var data: T?
)  {
    /**
     * Any code other than 200 throws ApiException carrying the server code and message, so callers
     * never see data from a failed response.
     */
    fun apiData(): T? {
        if (code != 200) {
            throw ApiException(code, message)
        }
        return data
    }
}
