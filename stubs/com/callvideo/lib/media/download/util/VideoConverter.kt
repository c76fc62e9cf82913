// Stand-in for the call-video media library's VideoConverter: copies an MP4's audio track into an audio-only MP4 with isoparser.
package com.callvideo.lib.media.download.util

import org.mp4parser.IsoFile
import org.mp4parser.boxes.iso14496.part12.ChunkOffsetBox
import org.mp4parser.boxes.iso14496.part12.FileTypeBox
import org.mp4parser.boxes.iso14496.part12.SampleToChunkBox
import org.mp4parser.boxes.iso14496.part12.StaticChunkOffsetBox
import org.mp4parser.boxes.iso14496.part12.TrackBox
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer

object VideoConverter {
    interface Callback {
        fun onResult(b: Boolean?)
    }

    // Runs on the caller's thread; false when the video is missing or has no audio track.
    @JvmStatic
    fun extractAudio(videoPath: String?, audioPath: String?, callback: Callback) {
        val ok = try {
            IsoFile(videoPath).use { iso -> writeAudioTrack(iso, videoPath!!, File(audioPath!!)) }
        } catch (e: Exception) {
            false
        }
        callback.onResult(ok)
    }

    // The audio samples go into one chunk of a new mdat; the track's box tree is kept with the chunk tables rewritten.
    private fun writeAudioTrack(iso: IsoFile, videoPath: String, out: File): Boolean {
        val moov = iso.movieBox
        val trak = moov.getBoxes(TrackBox::class.java).firstOrNull { it.mediaBox.handlerBox.handlerType == "soun" } ?: return false
        val stbl = trak.sampleTableBox
        val sizes = stbl.sampleSizeBox
        val offsets = stbl.chunkOffsetBox.chunkOffsets
        val perChunk = stbl.sampleToChunkBox.blowup(offsets.size)
        val data = ByteArrayOutputStream()
        RandomAccessFile(videoPath, "r").use { f ->
            var sample = 0
            for (chunk in offsets.indices) {
                f.seek(offsets[chunk])
                repeat(perChunk[chunk].toInt()) {
                    val buf = ByteArray(sizes.getSampleSizeAtIndex(sample++).toInt())
                    f.readFully(buf)
                    data.write(buf)
                }
            }
        }
        val stsc = SampleToChunkBox()
        stsc.entries = listOf(SampleToChunkBox.Entry(1, sizes.sampleCount, 1))
        val stco = StaticChunkOffsetBox()
        stbl.setBoxes(stbl.boxes.map { if (it is SampleToChunkBox) stsc else if (it is ChunkOffsetBox) stco else it })
        moov.setBoxes(moov.boxes.filter { it !is TrackBox || it === trak })
        val ftyp = FileTypeBox("M4A ", 0, listOf("M4A ", "mp42", "isom"))
        stco.chunkOffsets = longArrayOf(ftyp.size + moov.size + 8)
        out.parentFile?.mkdirs()
        FileOutputStream(out).channel.use { ch ->
            ftyp.getBox(ch)
            moov.getBox(ch)
            val header = ByteBuffer.allocate(8).putInt(8 + data.size()).put("mdat".toByteArray())
            header.flip()
            ch.write(header)
            ch.write(ByteBuffer.wrap(data.toByteArray()))
        }
        return true
    }
}
