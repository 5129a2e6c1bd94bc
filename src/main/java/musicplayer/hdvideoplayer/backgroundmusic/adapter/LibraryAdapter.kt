/*
 * Shows a list of ProfileRecord entries in a RecyclerView, using each record's position field as
 * the view type. Type 1 gets an audio row held by LibraryAudioHolder, and type 2 gets a video row
 * held by LibraryVideoHolder. After setListDate swaps the data, getItemViewType picks the type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts it back and hands the
 * record in.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.model2.ProfileRecord

import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.LibraryAudioHolder
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.LibraryVideoHolder

class LibraryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list = ArrayList<ProfileRecord?>()

    override fun getItemCount(): Int {
        return list.size
    }
    override fun getItemViewType(position: Int): Int {
        // A null entry throws here, so the list must hold no nulls even though its element type
        // allows them.
        return list[position]!!.position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any value other than 1 or 2 binds nothing, and the casts rely on onCreateViewHolder
        // having built the holder for the same type.
        when (list[position]?.position) {
            1 -> {
                (holder as LibraryAudioHolder).setData(list[position]!!)
            }
            2 -> {
                (holder as LibraryVideoHolder).setData(list[position]!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than 1 or 2 makes the else branch throw, so every record's
            // position must be 1 or 2.
            1 -> {
                LibraryAudioHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_library_audios,
                        parent,
                        false
                    ))
            }
            2 -> {
                LibraryVideoHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_library_videos,
                        parent,
                        false
                    ))
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later adds or removes on mlist do not
     * reach the adapter until this is called again.
     */
    fun setListDate(mlist: ArrayList<ProfileRecord?>) {
        list.clear()
        list.addAll(mlist)
        notifyDataSetChanged()
    }
}
