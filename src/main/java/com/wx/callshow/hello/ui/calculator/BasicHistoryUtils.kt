/*
 * Stores basic-calculator history as one Gson JSON list under a single MMKV key. Every call reads
 * and parses the whole list, changes it, and writes it back.
 */
package com.wx.callshow.hello.ui.calculator

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.callshow.hello.util.MmkvUtil

/**
 * 基础计算器的历史记录，和 ScienceHistoryUtils 相同，存在自己的 key 下
 */
object BasicHistoryUtils {
    private const val KEY = "basic_history_manager"

    fun getHistoryList(): MutableList<History> {
        val s = MmkvUtil.getString(KEY)
        if (TextUtils.isEmpty(s)) {
            return ArrayList()
        }
        return Gson().fromJson<MutableList<History>>(s, object : TypeToken<MutableList<History>>() {}.type)
    }

    //保存在最下面，同 id 的旧记录去掉
    fun insertHistory(historyEntity: History) {
        val list = getHistoryList()
        // For example, with ids 1, 2 and 3 stored, inserting id 2 leaves 1, 3, 2.
        list.removeAll { it.id == historyEntity.id }
        list.add(historyEntity)
        MmkvUtil.set(KEY, Gson().toJson(list))
    }

    /**
     * Compares the string form of each stored id and keeps the last match.
     */
    fun findHistoryById(id: String): History? = getHistoryList().lastOrNull { TextUtils.equals(id, it.id.toString()) }

    fun deleteHistory(bean: History): Boolean {
        val list = getHistoryList()
        list.findLast { it.id == bean.id }?.let { list.remove(it) }
        // An emptied list is stored as an empty string, which getHistoryList reads back as a new
        // empty list.
        MmkvUtil.set(KEY, if (list.isEmpty()) "" else Gson().toJson(list))
        return true
    }

    fun clearHistory() {
        MmkvUtil.set(KEY, "")
    }
}
