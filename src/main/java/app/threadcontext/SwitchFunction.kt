/*
 * Picks one comparison by the kind fixed at construction and returns its result as a boxed Int
 * whose sign orders two records. Kinds 1 to 24 read MediaItem2 records; kinds 25 to 28 and every
 * other value, including 0 and negatives, read SongsModel records. Each branch casts both
 * arguments, forces the first record's field non-null, then compares. Calls share no state, so one
 * instance serves any number of comparisons.
 */
package app.threadcontext

import app.model2.MediaItem2
import app.model2.SongsModel

/**
 * Each instance does one fixed job chosen by kind: every kind compares two records, ascending by
 * one field. Kinds with the same body give the same order. (Kind 0, a coroutines library fold
 * step, is gone.)
 */
public class SwitchFunction(@JvmField public val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * state and owner are the two records being compared. A wrong type for the kind throws
     * ClassCastException.
     */
    override fun invoke(state: Any?, owner: Any?): Any? {
        // The when has no failure branch: an unlisted kind never throws here, it falls through to
        // the SongsModel comparison at the end.
        return when (kind) {
            1 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                // Only the first key is forced with !!, so a null first key throws
                // NullPointerException. A null second key is allowed: compareValues ranks null
                // below any value, so the result is then positive.
                val key = first.key!!
                val otherKey = second.key
                // With both keys present, compareValues returns key.compareTo(otherKey), so the
                // order is the key type's natural ordering and equal keys give 0.
                compareValues(key, otherKey)
            }
            2 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                // The same null rule as the key branches holds: the first note must be present,
                // and a null second note sorts before it.
                val note = first.note!!
                val otherNote = second.note
                compareValues(note, otherNote)
            }
            3 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                // Both artists are forced non-null and converted with toLong, so ordering is
                // numeric. If artist holds text such as "9" and "10", the result is negative (9 <
                // 10), and text that is not a whole number throws NumberFormatException.
                first.artist!!.toLong().compareTo(second.artist!!.toLong())
            }
            4 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                first.artist!!.toLong().compareTo(second.artist!!.toLong())
            }
            5 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val key = first.key!!
                val otherKey = second.key
                compareValues(key, otherKey)
            }
            6 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                first.artist!!.toLong().compareTo(second.artist!!.toLong())
            }
            7 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                first.artist!!.toLong().compareTo(second.artist!!.toLong())
            }
            8 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val note = first.note!!
                val otherNote = second.note
                compareValues(note, otherNote)
            }
            9 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val note = first.note!!
                val otherNote = second.note
                compareValues(note, otherNote)
            }
            10 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                // Unlike kinds 3, 4, 6 and 7, artist is compared by its own natural order without
                // conversion, and a null second artist is accepted.
                val artist = first.artist!!
                val otherArtist = second.artist
                compareValues(artist, otherArtist)
            }
            11 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                // Both artists are forced non-null here, so a null in either record throws, unlike
                // kind 10. For text, "9" against "10" gives a positive result, because the
                // comparison goes character by character.
                first.artist!!.compareTo(second.artist!!)
            }
            12 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val key = first.key!!
                val otherKey = second.key
                compareValues(key, otherKey)
            }
            13 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val key = first.key!!
                val otherKey = second.key
                compareValues(key, otherKey)
            }
            14 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                // Conversion uses toInt rather than toLong. For text, a number beyond the Int
                // range such as "3000000000" throws NumberFormatException here, although kind 3
                // would accept it.
                first.artist!!.toInt().compareTo(second.artist!!.toInt())
            }
            15 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                first.artist!!.toInt().compareTo(second.artist!!.toInt())
            }
            16 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val note = first.note!!
                val otherNote = second.note
                compareValues(note, otherNote)
            }
            17 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val key = first.key!!
                val otherKey = second.key
                compareValues(key, otherKey)
            }
            18 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val note = first.note!!
                val otherNote = second.note
                compareValues(note, otherNote)
            }
            19 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val artist = first.artist!!
                val otherArtist = second.artist
                compareValues(artist, otherArtist)
            }
            20 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val artist = first.artist!!
                val otherArtist = second.artist
                compareValues(artist, otherArtist)
            }
            21 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val key = first.key!!
                val otherKey = second.key
                compareValues(key, otherKey)
            }
            22 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                first.artist!!.toInt().compareTo(second.artist!!.toInt())
            }
            23 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                first.artist!!.toInt().compareTo(second.artist!!.toInt())
            }
            24 -> {
                val first = state as MediaItem2
                val second = owner as MediaItem2
                val note = first.note!!
                val otherNote = second.note
                compareValues(note, otherNote)
            }
            25 -> {
                val first = state as SongsModel
                val second = owner as SongsModel
                // The first songName must be present; a null second songName sorts before it and
                // yields a positive result.
                val songName = first.songName!!
                val otherSongName = second.songName
                compareValues(songName, otherSongName)
            }
            26 -> {
                val first = state as SongsModel
                val second = owner as SongsModel
                val songName = first.songName!!
                val otherSongName = second.songName
                compareValues(songName, otherSongName)
            }
            27 -> {
                val first = state as SongsModel
                val second = owner as SongsModel
                val songName = first.songName!!
                val otherSongName = second.songName
                compareValues(songName, otherSongName)
            }
            28 -> {
                val first = state as SongsModel
                val second = owner as SongsModel
                val songName = first.songName!!
                val otherSongName = second.songName
                compareValues(songName, otherSongName)
            }
            else -> {
                // This branch takes kind 0, negative kinds and any kind above 28, so each of those
                // instances orders SongsModel records by songName, just as kinds 25 to 28 do.
                val first = state as SongsModel
                val second = owner as SongsModel
                val songName = first.songName!!
                val otherSongName = second.songName
                compareValues(songName, otherSongName)
            }
        }
    }
}
