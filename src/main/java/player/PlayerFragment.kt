/*
 * Lets the user pick one of six player themes from an image carousel. onCreateView checks every
 * required child and builds the HeaderBinding; onViewCreated and onResume return early without it.
 * A scroll listener keeps currentPosition, which the button saves and posts as the theme, while
 * themeData values are drawn by PlayerUiCallback. onDestroyView drops the binding.
 */
package player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import analytics.Analytics
import app.binding.HeaderBinding
import app.core.AppComponent
import app.dispatch.ActionHandler
import app.library.MainViewModel
import app.model2.PlayBucket
import app.ui.runWhenAttached
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.ImageCarousel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PlayerFragment : Fragment() {
    /**
     * Theme index read from prefs under "selectedPlayerTheme" in onViewCreated.
     */
    var selectedTheme = 0
    /**
     * Last position from the carousel's scroll listener; it starts at 0, so pressing the button
     * before any scroll saves theme 0.
     */
    var currentPosition: Int? = 0

    val viewModel: MainViewModel by activityViewModel()


    val delayMillis: Int = 1_000
    var lastUpdateTime = 0L

    /**
     * Non-null only from a successful onCreateView until onDestroyView; each callback checks it
     * and skips its setup when null.
     */
    var binding: HeaderBinding? = null
    var ready = false

    /**
     * Cleared and refilled in each onViewCreated so a recreated view does not get duplicate items.
     */
    val carouselItems = ArrayList<PlayBucket>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // view.
        val view = inflater.inflate(2131558624, container, false)
        // Id of the first required child view that could not be found.
        var missingId = 2131362111
        // Each lookup after the first sets missingId beforehand, so a failed lookup leaves it
        // naming that view for the exception below.
        val button = ViewBindings.findChildViewById<Button>(view, 2131362111)
        if (button != null) {
            missingId = 2131362569
            val image = ViewBindings.findChildViewById<ImageView>(view, 2131362569)
            if (image != null) {
                missingId = 2131362673
                val carousel = ViewBindings.findChildViewById<ImageCarousel>(view, 2131362673)
                if (carousel != null) {
                    missingId = 2131362783
                    val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362783)
                    if (icon != null) {
                        val layout = view as ConstraintLayout
                        missingId = 2131363768
                        // The two text views are only checked for presence; HeaderBinding does not
                        // keep them.
                        if (ViewBindings.findChildViewById<TextView>(view, 2131363768) != null) {
                            missingId = 2131363769
                            if (ViewBindings.findChildViewById<TextView>(view, 2131363769) != null) {
                                missingId = 2131364078
                                val bottomView = ViewBindings.findChildViewById<View>(view, 2131364078)
                                if (bottomView != null) {
                                    binding = HeaderBinding(layout, button, image, carousel, icon, layout, bottomView)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Returns early when no binding is held.
        val adapterBinding = binding ?: return
        viewModel.isReady = true
        // Hands the kind 0 callback, which receives a MainActivity, to runWhenAttached.
        runWhenAttached(PlayerUiCallback(adapterBinding, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent("player_theme_shown")
        AppComponent.trackScreen()
        val binding = binding ?: return
        selectedTheme = viewModel.repository.prefs.getInt("selectedPlayerTheme")
        // Each themeData value goes to PlayerUiCallback kind 1; the observer is tied to the view's
        // lifecycle, so it stops with the view.
        viewModel.themeData.observe(viewLifecycleOwner, Observer(PlayerUiCallback(this, binding)))
        carouselItems.clear()
        // Each item shows its imageCarousel drawable. List order defines the theme indices: the first item is saved as 0 and the sixth as 5.
        carouselItems.add(PlayBucket(imageCarousel = 2131232152))
        carouselItems.add(PlayBucket(imageCarousel = 2131232151))
        carouselItems.add(PlayBucket(imageCarousel = 2131232155))
        carouselItems.add(PlayBucket(imageCarousel = 2131232153))
        carouselItems.add(PlayBucket(imageCarousel = 2131232154))
        carouselItems.add(PlayBucket(imageCarousel = 2131232156))


        (binding.carousel as ImageCarousel).apply {
            this@PlayerFragment.lifecycle.addObserver(this)
            // Items are set one second later on the main thread, starting at position 0, after the
            // carousel takes focus.
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                requestFocus()
                setItems(carouselItems, 0)
            }

            setOnScrollListener { position, _ ->
                this@PlayerFragment.currentPosition = position
            }
            setInfiniteCarousel(true)
        }

        (binding.button as Button).setOnClickListener {
            // Positions 0 to 5 are saved as the same theme index; any other value, including null,
            // saves nothing but is still posted. For example, position 3 saves 3 and posts 3.
            if (currentPosition == 0) {
                viewModel.repository.prefs.putInt("selectedPlayerTheme", 0)
            } else if (currentPosition == 1) {
                viewModel.repository.prefs.putInt("selectedPlayerTheme", 1)
            } else if (currentPosition == 2) {
                viewModel.repository.prefs.putInt("selectedPlayerTheme", 2)
            } else if (currentPosition == 3) {
                viewModel.repository.prefs.putInt("selectedPlayerTheme", 3)
            } else if (currentPosition == 4) {
                viewModel.repository.prefs.putInt("selectedPlayerTheme", 4)
            } else if (currentPosition == 5) {
                viewModel.repository.prefs.putInt("selectedPlayerTheme", 5)
            }
            // postValue hands the value to the main thread, so observers see it after this handler
            // returns.
            viewModel.playerTheme.postValue(currentPosition)
            // Closes the picker after saving and posting the choice, as the picker's back key does
            // (ActionHandler 6: the player is made again in the saved theme).
            runWhenAttached { ActionHandler(this, 6)(it) }
        }

        (binding.iconView as AppCompatImageView).setOnClickListener {
            // Closes without saving, the same way as after a save.
            runWhenAttached { ActionHandler(this, 6)(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here.
        binding = null
    }
}
