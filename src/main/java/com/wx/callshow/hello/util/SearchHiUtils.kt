/*
 * Keeps a list of search words, oldest first, as one JSON string under a single MMKV key. Every
 * operation reads and parses the whole list, changes it, and writes it back, so nothing is cached
 * between calls.
 */
package com.wx.callshow.hello.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 铃声搜索历史，JSON 存在 MMKV，最新的在最后
 */
class SearchHiUtils {

    /**
     * The list is parsed anew on each access, so changes to the returned list are lost unless
     * written back.
     */
    val historyList: MutableList<String>
        get() {
            val s = MmkvUtil.getString(KEY)
            if (TextUtils.isEmpty(s)) return ArrayList()
            return Gson().fromJson(s, object : TypeToken<MutableList<String>>() {}.type)
        }

    fun insertHistory(word: String) {
        val list = historyList
        // Removing before adding moves an existing word to the end without duplicating it: [a, b,
        // c] plus a gives [b, c, a].
        list.remove(word)
        list.add(word)
        MmkvUtil.set(KEY, Gson().toJson(list))
    }

    fun deleteHistory(word: String) {
        val list = historyList
        list.remove(word)
        // An empty list is stored as "", which the getter maps to a fresh ArrayList.
        MmkvUtil.set(KEY, if (list.isEmpty()) "" else Gson().toJson(list))
    }

    fun clearHistory() {
        MmkvUtil.set(KEY, "")
    }

    companion object {
        private const val KEY = "search_history"
    }
}
