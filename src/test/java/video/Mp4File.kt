package video

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File

/**
 * A playable one-minute MP4 file for the tests' phone. The host has no picture decoder, and its sound output takes
 * sound as fast as it is written (so a sound track would run ahead of the clock), so the file holds one timed-text
 * track (3GPP 'tx3g', one empty caption for the whole minute): ExoPlayer prepares it and plays it by the phone's clock.
 */
object Mp4File {
    private const val MILLIS = 60_000

    fun write(file: File) {
        val ftyp = box("ftyp") { ascii("isom"); writeInt(0x200); ascii("isom"); ascii("mp41") }
        // The moov box's size does not depend on the chunk offset it holds, so it is built once to learn it.
        val offset = ftyp.size + moov(0).size + 8
        file.outputStream().buffered().use {
            it.write(ftyp)
            it.write(moov(offset))
            it.write(box("mdat") { writeShort(0) }) // the caption: no text
        }
    }

    private fun moov(offset: Int) = box("moov") {
        write(box("mvhd") { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(MILLIS)
            writeInt(0x10000); writeShort(0x100); write(ByteArray(10)); matrix(); write(ByteArray(24)); writeInt(2) })
        write(box("trak") {
            write(box("tkhd") { writeInt(7); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(MILLIS)
                write(ByteArray(8)); writeShort(0); writeShort(0); writeShort(0); writeShort(0); matrix(); writeInt(0); writeInt(0) })
            write(box("mdia") {
                write(box("mdhd") { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(MILLIS); writeShort(0x55c4); writeShort(0) })
                write(box("hdlr") { writeInt(0); writeInt(0); ascii("sbtl"); write(ByteArray(12)); ascii("Text\u0000") })
                write(box("minf") {
                    write(box("nmhd") { writeInt(0) })
                    write(box("dinf") { write(box("dref") { writeInt(0); writeInt(1); write(box("url ") { writeInt(1) }) }) })
                    write(box("stbl") {
                        // The sample entry: data reference 1, then the display flags, justification, background,
                        // text box and default style (ExoPlayer's defaults apply to this short form).
                        write(box("stsd") { writeInt(0); writeInt(1)
                            write(box("tx3g") { write(ByteArray(6)); writeShort(1); write(ByteArray(30)) }) })
                        write(box("stts") { writeInt(0); writeInt(1); writeInt(1); writeInt(MILLIS) })
                        write(box("stsc") { writeInt(0); writeInt(1); writeInt(1); writeInt(1); writeInt(1) })
                        write(box("stsz") { writeInt(0); writeInt(2); writeInt(1) })
                        write(box("stco") { writeInt(0); writeInt(1); writeInt(offset) })
                    })
                })
            })
        })
    }

    private fun DataOutputStream.ascii(text: String) = write(text.toByteArray(Charsets.US_ASCII))

    private fun DataOutputStream.matrix() {
        for (value in intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)) writeInt(value)
    }

    private fun box(type: String, body: DataOutputStream.() -> Unit): ByteArray {
        val content = ByteArrayOutputStream().also { DataOutputStream(it).body() }.toByteArray()
        return ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(8 + content.size); ascii(type); write(content) } }.toByteArray()
    }
}
