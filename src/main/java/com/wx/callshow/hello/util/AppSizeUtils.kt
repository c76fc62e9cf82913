/*
 * Reports and clears the app's internal and external cache directories. The size is summed
 * recursively over both and shown in 1024-based units; clearing deletes each directory's contents
 * but keeps the directories themselves.
 */
package com.wx.callshow.hello.util

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * 缓存大小与清理（内部和外部缓存目录）
 */
object AppSizeUtils {

    fun getCacheSize(context: Context): String {
        val size = dirSize(context.cacheDir) + dirSize(context.externalCacheDir)
        return formatSize(size.toDouble())
    }

    fun clearCache(context: Context) {
        deleteContents(context.cacheDir)
        deleteContents(context.externalCacheDir)
    }

    private fun dirSize(file: File?): Long {
        // A null external cache or a missing file counts as 0 bytes.
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { dirSize(it) } ?: 0
    }

    private fun deleteContents(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun formatSize(size: Double): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        // 1536 bytes shows "1.50KB"; units stop at GB, so 2048 GB shows "2048.00GB".
        return String.format(Locale.US, "%.2f%s", value, units[i])
    }
}
