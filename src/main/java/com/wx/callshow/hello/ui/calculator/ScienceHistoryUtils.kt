/*
 * Keeps the scientific calculator's history as one Gson JSON array under the MMKV key
 * "science_history_manager". Each operation reloads the whole list and writes the whole list back;
 * an empty string under the key means no history.
 */
package com.wx.callshow.hello.ui.calculator

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.callshow.hello.util.MmkvUtil
import java.util.ArrayList

object ScienceHistoryUtils {
    /**
     * 获取历史
     */
     fun getHistoryList(): MutableList<History> {
        val s = MmkvUtil.getString("science_history_manager")
        if (TextUtils.isEmpty(s)) {
            return ArrayList()
        }
        val type = object : TypeToken<List<History>>() {}.type
        // Gson builds an ArrayList for a List type, which lets the cast to MutableList hold.
        return Gson().fromJson<Any>(s, type) as MutableList<History>
    }

    /**
     * 保存历史
     * @param list 保存的数据
     */
    fun setHistoryList(list: List<History>) {
        // An empty list is never written, so a caller that empties the list must clear the key
        // itself, as deleteHistory does.
        if (list.isEmpty()) {
            return
        }
        MmkvUtil.set("science_history_manager", Gson().toJson(list))
    }

    /**
     * 插入历史
     * @param historyEntity 历史数据
     */
     fun insertHistory( historyEntity: History) {
        val listHistory: MutableList<History> = getHistoryList()
        val historyIterator = listHistory.iterator()
        // Drops every older entry with the same id before appending, so the newest entry is last;
        // e.g. ids [1, 2] plus a new 1 give [2, 1].
        while (historyIterator.hasNext()) {
            val history = historyIterator.next()
            //去除重复的之前的
            if (history.id == historyEntity.id) {
                historyIterator.remove()
            }
        }
        //保存在最下面
        listHistory.add(historyEntity)
        setHistoryList(listHistory)
    }

    /**
     * 根据id找到对应的历史记录
     * @param id
     */
     fun findHistoryById(id: String): History? {
        val listHistory: List<History> = getHistoryList()
        return if (!(listHistory.isEmpty())) {
            // The id is compared through toString, and lastOrNull returns the newest match or
            // null.
            listHistory.lastOrNull { TextUtils.equals(id, it.id.toString()) }
        } else null
    }

    /**
     * 删除历史的数据
     * @param bean 历史
     * @return 删除是否成功
     */
     fun deleteHistory( bean: History): Boolean {
        try {
            val listHistory: MutableList<History> = getHistoryList()
            val collectHistory = listHistory.findLast { it.id == bean.id }
            collectHistory?.let {
                listHistory.remove(collectHistory)
            }
            if (listHistory.isNotEmpty()) {
                setHistoryList(listHistory)
            } else {
                MmkvUtil.set("science_history_manager", "")
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * 清空历史数据
     */
     fun clearHistory() {
        MmkvUtil.set("science_history_manager", "")
    }
}
