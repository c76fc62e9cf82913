// Stand-in for the call-video media library's VideoDownloader: OkHttp download to <external storage>/callshow/.
package com.callvideo.lib.media.download

import android.os.Environment
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

object VideoDownloader {
    private val client = OkHttpClient()
    private val audioExtensions = listOf("mp3", "m4a", "aac", "wav", "ogg", "amr")

    private fun dir() = File(Environment.getExternalStorageDirectory(), "callshow")

    private fun name(url: String?) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest((url ?: "").toByteArray())))

    private fun extension(url: String?) = (url ?: "").substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase()

    private fun isAudio(url: String?) = extension(url) in audioExtensions

    @JvmStatic
    fun getVideoPath(url: String?): String = File(dir(), name(url) + ".mp4").path

    // An audio url keeps its own extension; the audio of a video goes to an .m4a file.
    @JvmStatic
    fun getAudioPath(url: String?): String = File(dir(), name(url) + if (isAudio(url)) "." + extension(url) else ".m4a").path

    @JvmStatic
    fun download(url: String?, listener: DownloadListener) {
        val file = File(if (isAudio(url)) getAudioPath(url) else getVideoPath(url))
        if (file.exists()) {
            listener.onAlreadyDownload()
            return
        }
        val task = DownloadTask()
        listener.onPrepare(task)
        Thread {
            val part = File(file.path + ".part")
            try {
                val request = Request.Builder().url(url ?: "").build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        listener.onError(task, response.code)
                        return@Thread
                    }
                    val body = response.body!!
                    task.totalBytes = body.contentLength()
                    listener.onStart(task)
                    file.parentFile?.mkdirs()
                    part.outputStream().use { out ->
                        val input = body.byteStream()
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            task.downloadedBytes += n
                            listener.onDownloading(task)
                        }
                    }
                }
                if (!part.renameTo(file)) throw java.io.IOException("rename failed: $file")
                listener.onCompleted(task)
            } catch (e: Exception) {
                part.delete()
                listener.onError(task, -1)
            }
        }.start()
    }
}
