package play

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A silent mono 8 kHz 8-bit WAV file of [seconds], as a recorder would write it. */
object Wav {
    fun write(file: File, seconds: Int) {
        val rate = 8000
        val data = ByteArray(rate * seconds) { 0x80.toByte() }
        val head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        head.put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
        head.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate).putShort(1).putShort(8)
        head.put("data".toByteArray()).putInt(data.size)
        file.outputStream().use { it.write(head.array()); it.write(data) }
    }
}
