/*
 * Packs many two-argument functions into one Function2, picked by kind. Most kinds compare two
 * model objects by a single field and return an Int, so an instance can act as a sort comparator.
 * Kinds 4 and 5 are fold steps over coroutine context elements instead. Wrong argument types end
 * in a ClassCastException, and null fields behind !! end in a NullPointerException. The file-level
 * suppression lets it build CombinedContext directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import app.model2.ArtistGroup
import app.model2.MediaFolder
import app.model2.MediaGroup
import app.model2.SongRecord
import app.model2.SongsModel
import app.model2.StatsRecord
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class DispatchFunction2(val kind: Int) : Function2<Any,Any,Any> {

    override fun invoke(p1: Any, p2: Any): Any {
        // Kinds with no branch here, such as 2, 3, 22, 23 or anything above 27, reach the final
        // else and throw.
        return when(this.kind) {
            0->{
                val a = p1 as SongsModel
                val b = p2 as SongsModel
                // Kinds 0 and 1 behave the same, using case-sensitive natural order, so "Zed"
                // sorts before "abc".
                a.songName!!.compareTo(b.songName!!)
            }
            1-> {
                val a = p1 as SongsModel
                val b = p2 as SongsModel
                a.songName!!.compareTo(b.songName!!)
            }
            4-> {
                val str = p1 as String
                val element = p2 as CoroutineContext.Element
                // The accumulator starts empty, so the first element appears alone and later ones
                // follow after ", ", giving for example "A, B".
                if (str.length == 0) element.toString() else "$str, $element"
            }
            5-> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Adds the element to the context, keeping a continuation interceptor last
                var context2: CoroutineContext = element
                // Removing the element's own key first makes the new element replace an old one
                // with that key rather than appear twice. If nothing else is left, the element
                // alone becomes the result.
                val context3 = context.minusKey(element.key)
                if (context3 !== EmptyCoroutineContext) {
                    val continuationInterceptor = context3[ContinuationInterceptor]
                    if (continuationInterceptor == null) {
                        context2 = CombinedContext(context3, element)
                    } else {
                        val minusKey = context3.minusKey(ContinuationInterceptor)
                        if (minusKey === EmptyCoroutineContext) {
                            context2 = CombinedContext(element, continuationInterceptor)
                        } else {
                            // For example, adding a name to [job, dispatcher] gives ((job, name),
                            // dispatcher).
                            context2 = CombinedContext(CombinedContext(minusKey, element), continuationInterceptor)
                        }
                    }
                }
                context2
            }
            6->{
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                // Kinds 6 and 7 order by genre text.
                a.genre!!.compareTo(b.genre!!)
            }
            7-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.genre!!.compareTo(b.genre!!)
            }
            8-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                // Kinds 8, 9, 14 and 15 order by path text.
                a.path!!.compareTo(b.path!!)
            }
            9-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.path!!.compareTo(b.path!!)
            }
            10-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                // Kinds 10, 11, 16 and 18 order by coverUrl text.
                a.coverUrl!!.compareTo(b.coverUrl!!)
            }
            11-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.coverUrl!!.compareTo(b.coverUrl!!)
            }
            12-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                // The artist text is parsed as a number, so "9" sorts before "10", unlike plain
                // string order. Non-numeric text throws NumberFormatException.
                a.artist!!.toLong().compareTo(b.artist!!.toLong())
            }
            13-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.artist!!.toLong().compareTo(b.artist!!.toLong())
            }
            14-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.path!!.compareTo(b.path!!)
            }
            15-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.path!!.compareTo(b.path!!)
            }
            16-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.coverUrl!!.compareTo(b.coverUrl!!)
            }
            17-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                // Kinds 17 and 19 order by name text.
                a.name!!.compareTo(b.name!!)
            }
            18-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.coverUrl!!.compareTo(b.coverUrl!!)
            }
            19-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.name!!.compareTo(b.name!!)
            }
            20-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.artist!!.toLong().compareTo(b.artist!!.toLong())
            }
            21-> {
                val a = p1 as SongRecord
                val b = p2 as SongRecord
                a.artist!!.toLong().compareTo(b.artist!!.toLong())
            }
            24-> {
                val a = p1 as MediaFolder
                val b = p2 as MediaFolder
                // Kinds 24 and 25 ignore letter case, so "abc" and "ABC" compare as equal.
                String.CASE_INSENSITIVE_ORDER.compare(a.folderName, b.folderName)
            }
            25-> {
                val a = p1 as MediaGroup
                val b = p2 as MediaGroup
                String.CASE_INSENSITIVE_ORDER.compare(a.title, b.title)
            }
            26-> {
                val a = p1 as ArtistGroup
                val b = p2 as ArtistGroup
                // Unlike kinds 24 and 25, artist names here compare case-sensitively.
                a.artistName!!.compareTo(b.artistName!!)
            }
            27-> {
                val a  = p1 as StatsRecord
                val b = p2 as StatsRecord
                // Orders by count from smallest to largest.
                a.count.compareTo(b.count)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

}
