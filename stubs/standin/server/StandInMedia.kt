// Tiny media made by the stand-in server itself: an MP4 (H.264 32x32 + MP3 track), an MP3 clip and a PNG preview.
package standin.server

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.Deflater

internal object StandInMedia {
    private const val W = 32
    private const val H = 32

    // A silent MPEG-1 Layer III frame (44.1 kHz, mono, 32 kbit/s, 1152 samples): header, zeroed side info and data.
    private val mp3Frame = ByteArray(104).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x10; it[3] = 0xC0.toByte() }

    fun mp3(frames: Int): ByteArray = ByteArrayOutputStream().also { o -> repeat(frames) { o.write(mp3Frame) } }.toByteArray()

    fun mp4(seconds: Int): ByteArray {
        val sps = nal(0x67, Bits().apply {
            u(8, 66); u(8, 0xC0); u(8, 10); ue(0); ue(0); ue(0); ue(0); ue(1); u(1, 0)
            ue(W / 16 - 1); ue(H / 16 - 1); u(1, 1); u(1, 1); u(1, 0); u(1, 0)
        }.trailing())
        val pps = nal(0x68, Bits().apply {
            ue(0); ue(0); u(1, 0); u(1, 0); ue(0); ue(0); ue(0); u(1, 0); u(2, 0); se(0); se(0); se(0); u(1, 1); u(1, 0); u(1, 0)
        }.trailing())
        // One IDR picture a second, every macroblock I_PCM in one flat colour.
        val frames = (0 until seconds).map { k ->
            val slice = nal(0x65, Bits().apply {
                ue(0); ue(7); ue(0); u(4, 0); ue(k % 2); u(4, 0); u(1, 0); u(1, 0); se(0); ue(1)
                repeat(W * H / 256) {
                    ue(25); align()
                    repeat(256) { u(8, 0x50) }; repeat(64) { u(8, 0xB0) }; repeat(64) { u(8, 0x70) }
                }
            }.trailing())
            ints(slice.size) + slice
        }
        val audio = List(seconds * 44100 / 1152 + 1) { mp3Frame }
        val avc1 = box("avc1", ByteArray(6), shorts(1, 0, 0), ints(0, 0, 0), shorts(W, H), ints(0x480000, 0x480000, 0),
            shorts(1), ByteArray(32), shorts(0x18, 0xFFFF),
            box("avcC", bytes(1, 66, 0xC0, 10, 0xFF, 0xE1), shorts(sps.size), sps, bytes(1), shorts(pps.size), pps))
        val esds = bytes(0x03, 21, 0, 0, 0, 0x04, 13, 0x6B, 0x15, 0, 0, 0) + ints(32000, 32000) + bytes(0x06, 1, 2)
        val mp4a = box("mp4a", ByteArray(6), shorts(1), ints(0, 0), shorts(1, 16, 0, 0), ints(44100 shl 16), box("esds", ints(0), esds))
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0x200), "isomiso2avc1mp41".toByteArray())
        val durationMs = audio.size * 1152 * 1000 / 44100
        fun moov(videoOffset: Int) = box("moov",
            box("mvhd", ints(0, 0, 0, 1000, durationMs, 0x10000), shorts(0x100, 0), ints(0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 3)),
            trak(1, "vide", seconds * 1000, 1000, avc1, frames.map { it.size }, 1000, videoOffset),
            trak(2, "soun", durationMs, 44100, mp4a, audio.map { it.size }, 1152, videoOffset + frames.sumOf { it.size }))
        val offset = ftyp.size + moov(0).size + 8
        return ftyp + moov(offset) + box("mdat", *frames.toTypedArray(), *audio.toTypedArray())
    }

    fun png(w: Int, h: Int, rgb: Int): ByteArray {
        val raw = ByteArrayOutputStream()
        repeat(h) { raw.write(0); repeat(w) { raw.write(rgb shr 16 and 0xFF); raw.write(rgb shr 8 and 0xFF); raw.write(rgb and 0xFF) } }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val idat = ByteArray(raw.size() + 1024).let { it.copyOf(deflater.deflate(it)) }
        fun chunk(type: String, data: ByteArray) = ints(data.size) + (type.toByteArray() + data).let { it + ints(CRC32().apply { update(it) }.value.toInt()) }
        return bytes(0x89, 'P'.code, 'N'.code, 'G'.code, 13, 10, 26, 10) +
            chunk("IHDR", ints(w, h) + bytes(8, 2, 0, 0, 0)) + chunk("IDAT", idat) + chunk("IEND", ByteArray(0))
    }

    private fun trak(id: Int, handler: String, durationMs: Int, timescale: Int, entry: ByteArray, sizes: List<Int>, delta: Int, offset: Int): ByteArray {
        val audio = handler == "soun"
        return box("trak",
            box("tkhd", ints(3, 0, 0, id, 0, durationMs, 0, 0), shorts(0, 0, if (audio) 0x100 else 0, 0), matrix,
                ints(if (audio) 0 else W shl 16, if (audio) 0 else H shl 16)),
            box("mdia",
                box("mdhd", ints(0, 0, 0, timescale, sizes.size * delta), shorts(0x55C4, 0)),
                box("hdlr", ints(0, 0), handler.toByteArray(), ints(0, 0, 0), "StandIn\u0000".toByteArray()),
                box("minf",
                    if (audio) box("smhd", ints(0), shorts(0, 0)) else box("vmhd", ints(1), shorts(0, 0, 0, 0)),
                    box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                    box("stbl",
                        box("stsd", ints(0, 1), entry),
                        box("stts", ints(0, 1, sizes.size, delta)),
                        box("stsc", ints(0, 1, 1, sizes.size, 1)),
                        box("stsz", ints(0, 0, sizes.size, *sizes.toIntArray())),
                        box("stco", ints(0, 1, offset))))))
    }

    private val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val size = 8 + parts.sumOf { it.size }
        return ByteBuffer.allocate(size).putInt(size).put(type.toByteArray()).apply { parts.forEach { put(it) } }.array()
    }

    private fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()
    private fun shorts(vararg v: Int) = ByteBuffer.allocate(2 * v.size).apply { v.forEach { putShort(it.toShort()) } }.array()
    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    // A NAL unit with emulation-prevention bytes inserted.
    private fun nal(header: Int, rbsp: ByteArray): ByteArray {
        val o = ByteArrayOutputStream()
        o.write(header)
        var zeros = 0
        for (b in rbsp) {
            val v = b.toInt() and 0xFF
            if (zeros >= 2 && v <= 3) { o.write(3); zeros = 0 }
            o.write(v)
            zeros = if (v == 0) zeros + 1 else 0
        }
        return o.toByteArray()
    }

    private class Bits {
        private val out = ByteArrayOutputStream()
        private var cur = 0
        private var n = 0

        fun u(bits: Int, v: Int) {
            for (i in bits - 1 downTo 0) {
                cur = cur shl 1 or (v shr i and 1)
                if (++n == 8) { out.write(cur); cur = 0; n = 0 }
            }
        }

        fun ue(v: Int) {
            val len = 32 - Integer.numberOfLeadingZeros(v + 1)
            u(len - 1, 0); u(len, v + 1)
        }

        fun se(v: Int) = ue(if (v <= 0) -2 * v else 2 * v - 1)
        fun align() { while (n != 0) u(1, 0) }
        fun trailing(): ByteArray { u(1, 1); align(); return out.toByteArray() }
    }
}
