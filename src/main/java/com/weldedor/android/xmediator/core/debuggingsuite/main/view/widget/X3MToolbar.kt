/*
 * Builds a horizontal toolbar from an inflated layout with a navigation button, a title and a
 * button container, configured from XML attributes at construction and from code afterwards. In
 * the init block, styled attributes set the title, the back arrow and the background colour.
 * Action buttons are declared through a small DSL: Buttons.button adds Button specs to the shared
 * buttonsList, and buttons() turns each spec into an inflated ImageView. The navigation and title
 * views are looked up by id on every access, so they only work after init has inflated the layout.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R

class X3MToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    /**
     * Written by the Buttons DSL and read by buttons() when it builds the views.
     */
    private val buttonsList: MutableList<Button> = mutableListOf()

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Inflation has to come first, because setTitle and showNavigationAsArrow below find their
        // child views by id.
        inflate(context, R.layout.com_weldedor_layout_toolbar, this)
        context.obtainStyledAttributes(
            attrs, R.styleable.X3MToolbar, defStyleRes, 0
        ).apply {
            getString(R.styleable.X3MToolbar_title)?.let { setTitle(it) }

            // The arrow is only set and shown when this attribute is true; with the default false
            // the navigation button keeps its layout state.
            if (getBoolean(R.styleable.X3MToolbar_showNavigationAsArrow, false)) {
                showNavigationAsArrow()
            }

            // Transparent serves as the "not set" value, so a colour that is explicitly
            // transparent leaves the existing background unchanged.
            getColor(R.styleable.X3MToolbar_color, Color.TRANSPARENT).let {
                if (it != Color.TRANSPARENT) {
                    setBackgroundColor(it)
                }
            }
            recycle()
        }
    }

    /**
     * Empties the container, runs the DSL block so that each button call adds a Button to
     * buttonsList, then inflates one ImageView per spec. A null id, icon or description leaves the
     * inflated default. Clicking a button runs its spec's action, which does nothing unless one
     * was assigned.
     */
    fun buttons(buttons: Buttons.() -> Unit) {
        val container = findViewById<LinearLayout>(R.id.buttonsContainer)
        container.removeAllViews()
        Buttons().apply(buttons)
        buttonsList.forEach {
            // Inflated with the container as parent so its layout params apply, but not attached
            // until addView below.
            val button = LayoutInflater.from(context).inflate(
                R.layout.com_weldedor_layout_toolbar_button,
                container,
                false
            ) as ImageView
            it.id?.let { buttonId -> button.id = buttonId }
            it.icon?.let { iconRes -> button.setImageResource(iconRes) }
            it.contentDescription?.let { contentDescription ->
                button.contentDescription = button.context.getString(contentDescription)
            }
            button.setOnClickListener { _ -> it.action() }
            container.addView(button)
        }
    }

    fun setNavigationAction(action: () -> Unit) {
        navigationButton.setOnClickListener { action() }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun showNavigationAsArrow() {
        navigationButton.apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.com_weldedor_drawable_baseline_arrow_back
                )
            )
            visibility = View.VISIBLE
        }
    }

    private val navigationButton: ImageView
        get() = findViewById(R.id.navigationButton)
    private val titleView: TextView
        get() = findViewById(R.id.title)

    inner class Buttons {
        fun button(buttonBuilder: Button.() -> Unit) {
            buttonsList.add(
                Button().apply(buttonBuilder)
            )
        }
    }
    /**
     * Mutable spec for one toolbar button; icon and contentDescription are resource ids, not
     * values.
     */
    inner class Button {
        var id: Int? = null
        var icon: Int? = null
        var contentDescription: Int? = null
        var action: () -> Unit = {}
    }
}
