package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI

/**
 * Renders each A/B test as a collapsible card that holds one row per group. updateData swaps the
 * entire list and redraws every row. Tapping a card flips the expanded flag on its ABTestUI object
 * and rebinds only that position, and bind reads the flag to show or hide the details. Group rows
 * are rebuilt on every bind, and tapping one passes the test id and the group to
 * onGroupClickListener.
 */
internal class ABTestAdapter : RecyclerView.Adapter<ABTestAdapter.ABTestViewHolder>() {

    /**
     * The expanded flag lives on these objects, so it survives rebinds but is reset to whatever
     * the objects given to the next updateData carry.
     */
    private val items = mutableListOf<ABTestUI>()
    /**
     * bind reads this value and captures it in the group click handlers, so it must be set before
     * rows are bound for them to use it.
     */
    var onGroupClickListener: ((Int, ABGroupUI) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(updatedABTests: List<ABTestUI>) {
        XMediatorLogger.debug(Category.debuggingSuite) { "ABTestAdapter - updateData: ${updatedABTests.size}" }
        // Clears before adding so the adapter holds exactly the new list, then redraws all rows
        // without diffing.
        items.clear()
        items.addAll(updatedABTests)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ABTestViewHolder, position: Int) {
        // The collapse and expand callback rebinds only the row at the position captured when this
        // row was bound.
        holder.bind(items[position], { 
            notifyItemChanged(position) 
        }, onGroupClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ABTestViewHolder {
        return ABTestViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.com_weldedor_ab_test_item, parent, false)
        )
    }

    class ABTestViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.testTitle)
        private val detailsLayout: HorizontalScrollView = itemView.findViewById(R.id.detailsLayout)
        private val separator: View = itemView.findViewById(R.id.separator)
        private val groupsContainer: LinearLayout = itemView.findViewById(R.id.groups)
        private val arrowDown: ImageView = itemView.findViewById(R.id.arrowDown)
        private val userGroupText: TextView = itemView.findViewById(R.id.userGroup)
        private val forcedPill: TextView = itemView.findViewById(R.id.forcedPill)

        fun bind(
            abTest: ABTestUI,
            onClickCallback: () -> Unit,
            onGroupClickCallback: ((Int, ABGroupUI) -> Unit)?
        ) {
            title.text = abTest.name
            // For a default group of "b", this shows "Your original group is B".
            userGroupText.text = "Your original group is ${abTest.defaultUserGroup.uppercase()}"
            userGroupText.isVisible = abTest.expanded
            detailsLayout.isVisible = abTest.expanded
            separator.isVisible = abTest.expanded
            // The arrow points 90 degrees when expanded and rests at 0 when collapsed.
            arrowDown.rotation = if (abTest.expanded) 90f else 0f
            forcedPill.isVisible = abTest.hasForcedGroup()

            // Holders are recycled, so the old rows must be removed or the groups of earlier tests
            // would pile up under this one.
            groupsContainer.removeAllViews()
            abTest.groups.forEach { group ->
                addGroupView(group, abTest.userGroup, onGroupClickCallback, abTest.id, abTest.hasForcedGroup())
            }

            itemView.setOnClickListener { onTestClicked(abTest, this@ABTestViewHolder, onClickCallback) }
        }

        private fun addGroupView(
            group: ABGroupUI,
            userGroup: String,
            onGroupClickCallback: ((Int, ABGroupUI) -> Unit)?,
            testId: Int,
            hasForcedGroup: Boolean
        ) {
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.com_weldedor_ab_test_group, groupsContainer, false)

            val groupContainer = view.findViewById<LinearLayout>(R.id.abTestGroupContainer)
            val groupTitle = view.findViewById<TextView>(R.id.groupTitle)
            val groupLetter = view.findViewById<TextView>(R.id.groupLetter)
            val variationPercentage = view.findViewById<TextView>(R.id.variationPercentage)
            val groupForcedPill = view.findViewById<TextView>(R.id.forcedPill)
            val mediatorIconsContainer = view.findViewById<LinearLayout>(R.id.mediatorIconsContainer)

            // INVISIBLE keeps the pill's space, so forced and unforced rows stay aligned.
            groupForcedPill.visibility = if (group.isForced) View.VISIBLE else View.INVISIBLE
            // Only "a", in either case, is labelled as the control group; every other name counts
            // as a variant.
            groupTitle.text = if (group.name.lowercase() == "a") "Control Group" else "Variant Group"
            groupLetter.text = group.name.uppercase()
            variationPercentage.text = "${group.percent}%"

            // A forced group takes precedence over the user's assigned group
            val isSelected = if (hasForcedGroup) {
                group.isForced
            } else {
                group.name.equals(userGroup, ignoreCase = true)
            }

            groupContainer.setBackgroundResource(
                if (isSelected) R.drawable.com_weldedor_drawable_ab_test_group_selected_background
                else R.drawable.com_weldedor_drawable_ab_test_group_background
            )

            // The inflated view is new, so this only makes the container empty before the icons
            // are added.
            mediatorIconsContainer.removeAllViews()
            group.mediatorsImages.forEach { mediatorIcon ->
                val imageView = ImageView(itemView.context).apply {
                    // setImageResource takes a resource id, so resourceName holds the id of a
                    // drawable.
                    setImageResource(mediatorIcon.resourceName)
                    // Converts 28 dp to pixels; at a density of 2.0 that gives 56 px. The 4-unit
                    // margins below are raw pixels.
                    val size = (28 * itemView.context.resources.displayMetrics.density).toInt()
                    layoutParams = LinearLayout.LayoutParams(size, size).apply {
                        setMargins(4, 0, 4, 0)
                    }
                }
                mediatorIconsContainer.addView(imageView)
            }

            groupsContainer.addView(view)
            view.setOnClickListener {
                XMediatorLogger.debug(Category.debuggingSuite) { "Group clicked: ${group.name}" }
                // Does nothing when no listener is set.
                onGroupClickCallback?.invoke(testId, group)
            }
        }

        /**
         * Mutates the shared ABTestUI itself, then the callback rebinds the row so bind reads the
         * new flag.
         */
        private fun onTestClicked(ui: ABTestUI, holder: ABTestViewHolder, callback: () -> Unit) {
            if (ui.expanded) {
                XMediatorLogger.info(Category.debuggingSuite) { "Collapsing view for ABTest: ${ui.name}" }
                ui.expanded = false
            } else {
                XMediatorLogger.info(Category.debuggingSuite) { "Expanding view for ABTest: ${ui.name}" }
                ui.expanded = true
            }
            callback()
        }
    }
}
