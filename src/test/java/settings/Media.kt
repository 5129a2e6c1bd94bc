package settings

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Media files for the settings tests: silent WAV tracks of a given length. */
object Media {
    /** Writes a mono 8 kHz 16-bit silent WAV file of [seconds] into [folder]. */
    fun wav(folder: File, name: String, seconds: Int): File {
        val rate = 8000
        val data = rate * 2 * seconds
        val b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        b.put("data".toByteArray()).putInt(data)
        folder.mkdirs()
        return File(folder, name).apply { writeBytes(b.array()) }
    }
}
