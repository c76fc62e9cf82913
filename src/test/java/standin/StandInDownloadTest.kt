package standin

import com.callvideo.lib.media.download.DownloadListener
import com.callvideo.lib.media.download.DownloadTask
import com.callvideo.lib.media.download.VideoDownloader
import com.callvideo.lib.media.download.util.VideoConverter
import com.wx.callshow.hello.BaseAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mp4parser.IsoFile
import org.mp4parser.boxes.iso14496.part12.TrackBox
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class StandInDownloadTest : BaseAppTest() {
    private class Recorder : DownloadListener {
        val done = CountDownLatch(1)
        val progress = ArrayList<Float>()
        var completed = false
        var already = false
        var error: Int? = null
        override fun onDownloading(task: DownloadTask?) { progress.add(task!!.currentProgress()) }
        override fun onPrepare(task: DownloadTask?) {}
        override fun onStart(task: DownloadTask?) {}
        override fun onCompleted(task: DownloadTask?) { completed = true; done.countDown() }
        override fun onError(task: DownloadTask?, e: Int) { error = e; done.countDown() }
        override fun onPause(task: DownloadTask?) {}
        override fun onCancel(task: DownloadTask?) {}
        override fun onAlreadyDownload() { already = true; done.countDown() }
    }

    private fun download(url: String) = Recorder().also {
        VideoDownloader.download(url, it)
        assertTrue(it.done.await(10, TimeUnit.SECONDS))
    }

    private fun extract(video: String, audio: String): Boolean? {
        var result: Boolean? = null
        VideoConverter.extractAudio(video, audio, object : VideoConverter.Callback {
            override fun onResult(b: Boolean?) { result = b }
        })
        return result
    }

    @Test
    fun videoDownloadsOnceWithProgressAndItsAudioIsExtracted() {
        val url = server.baseUrl() + "media/31863001.mp4"
        val first = download(url)
        assertTrue(first.completed)
        assertEquals(100f, first.progress.last())
        assertTrue(File(VideoDownloader.getVideoPath(url)).length() > 0)
        assertTrue(download(url).already)

        val audio = VideoDownloader.getAudioPath(url)
        assertEquals(true, extract(VideoDownloader.getVideoPath(url), audio))
        IsoFile(audio).use { iso ->
            assertEquals(listOf("soun"), iso.movieBox.getBoxes(TrackBox::class.java).map { it.mediaBox.handlerBox.handlerType })
        }
        assertEquals(false, extract(VideoDownloader.getVideoPath(server.baseUrl() + "media/none.mp4"), audio + ".x"))
    }

    @Test
    fun ringGoesToTheAudioPathAndABadUrlReportsAnError() {
        val ring = server.baseUrl() + "media/32482201.mp3"
        assertTrue(download(ring).completed)
        assertTrue(File(VideoDownloader.getAudioPath(ring)).length() > 0)

        val missing = server.baseUrl() + "media/none.mp4"
        assertEquals(404, download(missing).error)
        assertFalse(File(VideoDownloader.getVideoPath(missing)).exists())
        assertEquals(-1, download("not a url").error)
    }
}
