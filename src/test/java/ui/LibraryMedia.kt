package ui

import android.net.Uri
import host.MediaStoreHost
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import video.Mp4File
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A small library as a user's phone would hold it: four tagged tracks in two folders (two albums, two
 * artists) and two one-minute videos (video.Mp4File); the test puts it into the media store with
 * host.MediaStoreHost.
 */
object LibraryMedia {
    class Track(val folder: String, val file: String, val title: String, val artist: String, val album: String)

    val tracks = listOf(
        Track("Music", "a1.wav", "Amber Road", "Nora Vale", "Coastline"),
        Track("Music", "a2.wav", "Blue Harbour", "Nora Vale", "Coastline"),
        Track("Downloads", "b1.wav", "Cedar Lights", "Otto Brand", "Night Trains"),
        Track("Downloads", "b2.wav", "Dune Song", "Otto Brand", "Night Trains"),
    )
    val videos = listOf("Movies/clip one.mp4", "Camera/clip two.mp4")

    /** Writes the library under [root] and returns it. */
    fun write(root: File): File {
        root.deleteRecursively()
        for (t in tracks) {
            val f = File(root, "${t.folder}/${t.file}").apply { parentFile.mkdirs() }
            wav(f)
            val audio = AudioFileIO.read(f)
            val tag = audio.tagOrCreateAndSetDefault
            tag.setField(FieldKey.TITLE, t.title)
            tag.setField(FieldKey.ARTIST, t.artist)
            tag.setField(FieldKey.ALBUM, t.album)
            audio.commit()
        }
        for (v in videos) Mp4File.write(File(root, v).apply { parentFile.mkdirs() })
        return root
    }

    /** Puts the library into the media store with host.MediaStoreHost. */
    fun scan(root: File): List<Uri> = MediaStoreHost.scan(write(root))

    /** Twelve seconds of silence (the library leaves out tracks under ten), 8 kHz mono 16-bit PCM. */
    private fun wav(f: File) {
        val data = ByteArray(16000 * 12)
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000)
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data.size)
        }
        DataOutputStream(f.outputStream()).use { it.write(header.array()); it.write(data) }
    }
}
