package com.wx.callshow.hello.net

import com.wx.callshow.hello.model.AgreementResponse
import com.wx.callshow.hello.model.ColumnListBean
import com.wx.callshow.hello.model.ColumnSutBean
import com.wx.callshow.hello.model.FeedbackBean
import com.wx.callshow.hello.model.PhoneAddressBean
import com.wx.callshow.hello.model.RmSearchBean
import com.wx.callshow.hello.model.UpdateBean
import com.wx.callshow.hello.model.UpdateRequest
import com.wx.callshow.hello.model.VideoListBean
import com.wx.callshow.hello.model.VideoSubBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
     * 定义接口信息
     * Kotlin 允许在挂起函数中直接返回一个结果，而不需要使用 Callback<T> 接口
     */
@JvmSuppressWildcards
interface ApiService

{
     //查询栏目列表
    @GET("p/q_colres")
    suspend fun   getColumnList(@QueryMap params:Map<String,Any>):ColumnListBean



    //查询视频列表
    @GET("p/q_colres_vr")
    suspend fun getVideoList(@QueryMap params:Map<String,Any>): VideoListBean



    /**
     * 获取栏目轮播banner  栏目和视频
     * */
    @GET("p/q_col_sub")
    suspend fun   getColumnSub(@QueryMap params:Map<String,Any>):ColumnSutBean



    /**
     * 获取栏目轮播banner  栏目和视频
     * */
    @GET("p/q_col_sub")
    suspend fun   getVideoSub(@QueryMap params:Map<String,Any>):VideoSubBean


    //搜索
    @GET("p/search")
    suspend fun getSearchLbList(@QueryMap params:Map<String,Any>): ColumnListBean




    //热门搜索词
    @GET("p/q_skw")
    suspend fun getRmSearchList(@QueryMap params:Map<String,Any>): RmSearchBean


    //查询号码归属地
    @GET("phonearea.php")
    suspend fun getPhoneAddreess(@QueryMap params:Map<String,Any>): PhoneAddressBean


    /**
     *   获取协议
     */
    @POST("appsvc/agmbrv/protocol/config/getConfig.json")
    suspend fun   getAgreementConfig():ApiResponse<MutableList<AgreementResponse>>

    /*
    检测更新
    * */

    @POST("appsvc/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body reqstion:UpdateRequest):ApiResponse<UpdateBean>

    /**
     *   提交反馈
     */
    @POST("appsvc/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body result: FeedbackBean): ApiResponse<String>



}
