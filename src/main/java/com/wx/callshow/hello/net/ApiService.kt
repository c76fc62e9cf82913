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

import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u7229u98b1_2
import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u7ac8u77e1u8836u9b1au9c45
import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u7c72u8836u9c45u77e1_2
import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u8836u9c45u9f15

/**
     * 定义接口信息
     * Kotlin 允许在挂起函数中直接返回一个结果，而不需要使用 Callback<T> 接口
     */
interface ApiService

{
     //查询栏目列表
    @u7c72u8836u9c45u77e1_2("p/q_colres")
    suspend fun   getColumnList(@u7ac8u77e1u8836u9b1au9c45 params:Map<String,Any>):ColumnListBean



    //查询视频列表
    @u7c72u8836u9c45u77e1_2("p/q_colres_vr")
    suspend fun getVideoList(@u7ac8u77e1u8836u9b1au9c45 params:Map<String,Any>): VideoListBean



    /**
     * 获取栏目轮播banner  栏目和视频
     * */
    @u7c72u8836u9c45u77e1_2("p/q_col_sub")
    suspend fun   getColumnSub(@u7ac8u77e1u8836u9b1au9c45 params:Map<String,Any>):ColumnSutBean



    /**
     * 获取栏目轮播banner  栏目和视频
     * */
    @u7c72u8836u9c45u77e1_2("p/q_col_sub")
    suspend fun   getVideoSub(@u7ac8u77e1u8836u9b1au9c45 params:Map<String,Any>):VideoSubBean


    //搜索
    @u7c72u8836u9c45u77e1_2("p/search")
    suspend fun getSearchLbList(@u7ac8u77e1u8836u9b1au9c45 params:Map<String,Any>): ColumnListBean




    //热门搜索词
    @u7c72u8836u9c45u77e1_2("p/q_skw")
    suspend fun getRmSearchList(@u7ac8u77e1u8836u9b1au9c45 params:Map<String,Any>): RmSearchBean


    //查询号码归属地
    @u7c72u8836u9c45u77e1_2("phonearea.php")
    suspend fun getPhoneAddreess(@u7ac8u77e1u8836u9b1au9c45 params:Map<String,Any>): PhoneAddressBean


    /**
     *   获取协议
     */
    @u7229u98b1_2("appsvc/agmbrv/protocol/config/getConfig.json")
    suspend fun   getAgreementConfig():ApiResponse<MutableList<AgreementResponse>>

    /*
    检测更新
    * */

    @u7229u98b1_2("appsvc/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@u8836u9c45u9f15 reqstion:UpdateRequest):ApiResponse<UpdateBean>

    /**
     *   提交反馈
     */
    @u7229u98b1_2("appsvc/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@u8836u9c45u9f15 result: FeedbackBean): ApiResponse<String>



}
