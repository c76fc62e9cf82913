/*
 * Stores the videos set as call show as JSON under one MMKV key, in order of setting, with at most
 * one entry per id. Every call reloads and reparses the list. The finders search from the end, so
 * the most recently set entry wins, and findIdByUrl maps a saved local file path back to its video
 * by recomputing each entry's download path.
 */
package com.wx.callshow.hello.util

import android.text.TextUtils
import com.callvideo.lib.media.download.VideoDownloader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.callshow.hello.model.VideoListBean

/**
 * 设为来电秀的视频历史，JSON 存在 MMKV，最新的在最后
 */
object ShowResultUtils {
    private const val KEY = "call_show_history"

    /**
     * Returns a new mutable list each time; an empty or missing value gives an empty list.
     */
    fun getHistoryList(): MutableList<VideoListBean.DataDTO> {
        val s = MmkvUtil.getString(KEY)
        if (TextUtils.isEmpty(s)) return ArrayList()
        return Gson().fromJson(s, object : TypeToken<MutableList<VideoListBean.DataDTO>>() {}.type)
    }

    private fun setHistoryList(list: List<VideoListBean.DataDTO>) {
        // An empty list is written as "" rather than "[]", so getHistoryList takes its empty
        // branch.
        MmkvUtil.set(KEY, if (list.isEmpty()) "" else Gson().toJson(list))
    }

    // 同 id 的旧记录先去掉
    fun insertHistory(data: VideoListBean.DataDTO) {
        val list = getHistoryList()
        // Removing by id, not by equality, replaces an entry whose other fields changed. Ids [1,
        // 2] plus 1 become [2, 1].
        list.removeAll { it.id == data.id }
        list.add(data)
        setHistoryList(list)
    }

    fun deleteHistory(data: VideoListBean.DataDTO) {
        val list = getHistoryList()
        list.removeAll { it.id == data.id }
        setHistoryList(list)
    }

    /**
     * lastOrNull returns the newest matching entry, or null if the id was never stored.
     */
    fun findHistoryById(id: String): VideoListBean.DataDTO? = getHistoryList().lastOrNull { it.id == id }

    // path 是保存的来电视频路径
    fun findIdByUrl(path: String?): String? {
        if (TextUtils.isEmpty(path)) return null
        // Each entry's url is turned into its local video path and compared with path. The id of
        // the last match is returned, or null when nothing matches.
        return getHistoryList().lastOrNull { VideoDownloader.getVideoPath(it.url) == path }?.id
    }

    fun clearHistory() {
        MmkvUtil.set(KEY, "")
    }
}
