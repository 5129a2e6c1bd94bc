/*
 * Image button that shows a tinted close icon and reports a close when a touch ends. init loads
 * and tints the icon, pads it and installs a touch listener, and handleTouch turns the up event
 * into onClose.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import app.tasks.TouchListenerDispatcher;

public class CloseButton extends TintableImageView {
    private Drawable icon;
    private CloseListener listener;

    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onClose();
            }
        }

        // Returning true consumes every event, including the down, so the gesture keeps arriving
        // here until its up.
        return true;
    }

    private void init() {
        Drawable resource = ImageDecoder.Icons.getCloseIcon(getContext());
        // mutate gives this view its own drawable state, so the color filter does not tint other
        // users of the icon; icon must be set before setColor runs.
        icon = resource.mutate();
        setColor(-1); // white
        setImageDrawable(icon);

        int padding = ScreenUtils.dpToPx(8f, getContext());
        setPadding(padding, padding, padding, padding);

        setOnTouchListener(new TouchListenerDispatcher(this, 4));
    }

    public CloseButton(Context context) {
        super(context);
        init();
    }

    public static /* synthetic */ boolean dispatchTouch(CloseButton view, View v, MotionEvent event) {
        return view.handleTouch(v, event);
    }

    @Override
    public void setColor(int color) {
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public interface CloseListener {
        void onClose();
    }
}
