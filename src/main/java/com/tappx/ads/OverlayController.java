/*
 * Manages the overlay widgets of a CloseableLayout: a close button, a skip button and a countdown,
 * placed in four corner containers and driven by a TickScheduler. The constructor registers with
 * the app-wide OverlayTracker and builds the widgets. configure then applies AdSettings2 to each
 * widget and restarts the scheduler, whose callback ticks all three widgets. show and hide resume
 * and pause the scheduler, and link opening goes through a LinkOpener chosen by the settings'
 * click key or click id.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class OverlayController {

    private final CloseableLayout container;
    private final OverlayTracker tracker;
    private CloseableLayout.CloseListener closeListener;
    /**
     * Drives the widgets' timing; its callback is installed in setup.
     */
    private final TickScheduler scheduler = new TickScheduler();
    private TickScheduler.Callback tickCallback = new OverlayTickCallback(this);

    /**
     * Content view at index 0, below the corner containers; replaced by addContent.
     */
    private View currentView;

    private CountdownView countdownView;

    private SkipButton skipButton;
    private CloseButton closeButton;
    private final CloseButton.OnCloseClickListener closeButtonListener = new OverlayCloseClickListener(this);


    private final SkipButton.OnSkipClickListener skipListener = new OverlaySkipClickListener(this);

    /**
     * Corner containers created in setup, one per corner, each holding the widgets placed there by
     * attachTo.
     */
    private LinearLayout topRight;
    private LinearLayout topLeft;
    private LinearLayout bottomRight;
    private LinearLayout bottomLeft;
    private AdSettings2 settings;
    private final OverlayTracker.Listener trackerListener = new OverlayTrackerListener(this);
    /**
     * Assigned after setup, so nothing reached from setup can use it.
     */
    private final LinkOpener adLauncher;

    public OverlayController(CloseableLayout container) {
        this.container = container;
        AppContainer appContainer =  AppContainer.getInstance(container.getContext());
        this.tracker = appContainer.getOverlayTracker();
        this.tracker.addListener(trackerListener);
        // The tracker is app-wide: the listener leaves it when the layout leaves its window (its
        // screen closed), so the tracker does not keep the layout and its activity alive.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                tracker.removeListener(trackerListener);
            }
        });
        // Runs in the constructor so the widgets exist before any configure or bindAd call.
        setup();
        this.adLauncher = appContainer.getLinkOpener();
    }

    /**
     * Ticks every widget by delta and returns whether any of them changed; the non-short-circuit |
     * makes all three tick even after one has reported a change.
     */
    private boolean tick(long delta) {
        boolean changed = skipButton.tick(delta);
        changed |= countdownView.tick(delta);
        return changed | closeButton.tick(delta);
    }


    /**
     * Prefers the click key over the click id: with a key the link is opened and true returned
     * regardless, with only an id the result of tryOpen is returned, and without settings or
     * either value it returns false.
     */
    private boolean loadAd(){
        if(settings == null){
            return false;
        }

        String key = settings.getClickKey();
        if(key != null){
            return loadFromKey(key);
        }

        String videoId = settings.getClickId();
        if(videoId != null){
            return loadFromId(videoId);
        }

        return false;
    }

    private boolean loadFromId(String videoId) {
        return adLauncher.tryOpen(getContext(),videoId);
    }

    private boolean loadFromKey(String adKey) {
        adLauncher.open(getContext(), adKey);
        return true;
    }

    /**
     * Registers all three widgets with the ad instance as overlay views.
     */
    public void bindAd(AdInstance adInstance) {
      adInstance.addOverlayView(closeButton, ViewElement.CLOSE_BUTTON);
      adInstance.addOverlayView(skipButton, ViewElement.CLOSE_BUTTON);
      adInstance.addOverlayView(countdownView, ViewElement.CLOSE_BUTTON);
    }

    public void configure(AdSettings2 settings) {
        this.settings = settings;
        // The tracker receives the settings even when they are null.
        tracker.update(settings);
        // Without settings or a close-button config only the close button is made visible;
        // countdown, skip and the scheduler are left as they were.
        if(this.settings == null || this.settings.getCloseButton() == null ){
            this.closeButton.setVisible(true);
        }else{
            applyCountdown(this.settings);
            applyClose(this.settings);
            applySkip(this.settings);
            // Reset then start, so the schedule begins again for the new settings.
            scheduler.reset();
            scheduler.start();
        }
    }

    private void applySkip(AdSettings2 adSettings2) {
        applyConfig(adSettings2.getSkipButton(), skipButton);
    }

    private void applyClose(AdSettings2 adSettings2) {
       applyConfig(adSettings2.getCloseButton(),closeButton);
    }

    private void applyCountdown(AdSettings2 settings){
        // Hidden first, so settings without a countdown leave it hidden.
        countdownView.setVisible(false);
        if(settings != null){
            WidgetClickListener countdown = settings.getCountdown();
            if(countdown != null){
                countdownView.setHexColor(countdown.getHexColor());
                countdownView.setMessage(countdown.getMessage());
                // Seconds become milliseconds through a long multiply, e.g. 5 becomes 5000, and a
                // large int cannot overflow.
                countdownView.start(countdown.getCountdownSeconds()*1000L, true);
                countdownView.setTimeToHide(countdown.getTimeToHide()*1000L);
                countdownView.setTimeToShow(countdown.getTimeToShow()*1000L);
                // Moves the countdown into the corner given by its alignments.
                attachTo(countdownView, countdown.getHorizontalAlignment(), countdown.getVerticalAlignment());
            }
        }
    }

    /**
     * Resets the widget, then hides it when there is no config or sets its visibility from
     * isEnabled. An enabled widget takes the tag as a hex color when present, moves to the corner
     * given by getStartTime and getEndTime as horizontal and vertical alignment, and takes
     * priority and duration as show and hide delays in seconds, each only when positive; e.g.
     * priority 3 gives a 3000 ms show delay.
     */
    private void applyConfig(ButtonConfig widget, OverlayWidget view){
        view.reset();
        if(widget == null){
            view.setVisible(false);
        }else{
            view.setVisible(widget.isEnabled());
            if(widget.isEnabled() ){
                if (widget.getTag() != null){
                    view.setHexColor(widget.getTag());
                }
                attachTo(view, widget.getStartTime(),widget.getEndTime());
                if(widget.getPriority() > 0){
                    view.setShowDelayInMillis(widget.getPriority()*1000L);
                }
                if (widget.getDuration() > 0){
                    view.setHideDelay(widget.getDuration()*1000L);
                }
            }
        }
    }

    /**
     * Creates a corner container aligned to the given sides.
     *
     * @param alignH horizontal alignment.
     * @param alignV vertical alignment.
     * @return The created LinearLayout view.
     */
    private LinearLayout createCorner(Alignment alignH, Alignment alignV) {
        LinearLayout view = new LinearLayout(getContext());

        view.setOrientation(LinearLayout.HORIZONTAL);
        if (alignH == Alignment.RIGHT) {
            // RTL direction makes a right-hand corner fill from the right, so its first child sits
            // nearest the edge.
            view.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 15 dp margin is kept only on the sides the corner touches; e.g. top-right gets top
        // and right margins and 0 on the other two.
        int padding = ScreenUtils.dpToPx(15.0F, getContext());

        layoutParams.topMargin = (alignV == Alignment.TOP) ? padding : 0;
        layoutParams.bottomMargin = (alignV == Alignment.BOTTOM) ? padding : 0;
        layoutParams.leftMargin = (alignH == Alignment.LEFT) ? padding : 0;
        layoutParams.rightMargin = (alignH == Alignment.RIGHT) ? padding : 0;
        // Only LEFT aligns to the left edge; any other horizontal value, null included, aligns
        // right, and likewise only TOP aligns to the top.
        int horizontal = (alignH == Alignment.LEFT) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT;
        layoutParams.addRule(horizontal);
        int vertical = (alignV == Alignment.TOP) ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
        layoutParams.addRule(vertical);

        view.setLayoutParams(layoutParams);

        // The corner is added at creation, so it stays above content that addContent later inserts
        // at index 0.
        this.container.addView(view);

        return view;
    }

    /**
     * Builds the widgets and corners. Only the close button is put in a corner here, top right;
     * skip and countdown are placed later by configure through attachTo. Both buttons start
     * hidden.
     */
    private void setup() {
        scheduler.setCallback(this.tickCallback);
        closeButton = new CloseButton(getContext());
        closeButton.setListener(closeButtonListener);
        skipButton = new SkipButton(getContext());
        skipButton.setListener(skipListener);
        countdownView = new CountdownView(getContext());



        int iconSize = ScreenUtils.dpToPx(32.0F, getContext());
        int iconMargin = ScreenUtils.dpToPx(5.0F, getContext());

        // Corners must exist before the close button is added to topRight.
        createCorners();

        // Each button gets its own params object: a 32 dp square with 5 dp margins on every side.
        LinearLayout.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.setMargins( iconMargin, iconMargin, iconMargin, iconMargin);

        skipButton.setLayoutParams(layoutParams);
        skipButton.setVisible(false);
        layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.setMargins( iconMargin, iconMargin, iconMargin, iconMargin);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setVisible(false);
        this.topRight.addView(closeButton);

        // The countdown keeps the icon height but widens to fit its text, never narrower than one
        // icon.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, iconSize);
        layoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        countdownView.setLayoutParams(layoutParams);
        countdownView.setMinWidth(iconSize);
    }

    private void createCorners() {
        topLeft = createCorner(Alignment.LEFT, Alignment.TOP);
        bottomLeft = createCorner(Alignment.LEFT, Alignment.BOTTOM);
        topRight = createCorner(Alignment.RIGHT, Alignment.TOP);
        bottomRight = createCorner(Alignment.RIGHT, Alignment.BOTTOM);
    }

    private Context getContext() {
        return this.container.getContext();
    }

    public boolean isReadyState(){
        // Ready means the close button reports close as enabled.
        return closeButton.isCloseEnabled();
    }

    /**
     * Same rule as createCorner: any horizontal other than LEFT picks a right corner, any vertical
     * other than TOP a bottom one.
     */
    private  ViewGroup getCorner(Alignment horizontal, Alignment vertical) {
        if (horizontal == Alignment.LEFT) {
            if (vertical == Alignment.TOP) {
                return topLeft;
            } else {
                return bottomLeft;
            }
        } else if (vertical == Alignment.TOP) {
            return topRight;
        }
        return bottomRight;
    }

    public void setListener(CloseableLayout.CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Removes the previous content before inserting, so only one content view is held at a time,
     * at index 0 beneath the corner containers.
     */
    public void addContent(View contentView, RelativeLayout.LayoutParams layoutParams) {
       if(currentView != null){
           container.removeView(currentView);
       }
       currentView = contentView;
       container.addView(contentView, 0, layoutParams);
    }

    public void show() {
        scheduler.resume();
    }

    public void hide(){
        scheduler.pause();
    }


    private void attachTo(View child, Alignment horizontal, Alignment vertical){
        ViewGroup corner = getCorner(horizontal,vertical);
        // Detaching first lets a widget move between corners without addView rejecting a child
        // that already has a parent.
        ViewUtils.removeFromParent(child);
        corner.addView(child);
    }
}
