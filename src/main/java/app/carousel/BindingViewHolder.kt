/*
 * Holds a view binding so adapters can reach its views later.
 */
package app.carousel

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
