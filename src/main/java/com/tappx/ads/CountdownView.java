/*
 * Text badge that counts down to zero in whole seconds inside a message template. start sets the
 * total and draws the first text. The caller then passes elapsed milliseconds to tick, which
 * applies the show and hide delays, redraws and returns whether to keep ticking. reset clears the
 * total, so tick returns false until start runs again.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class CountdownView extends TextView {
    private int lastSeconds;
    private long remaining;
    private long timeToHide;
    private long timeToShow;
    private String messageTemplate = "Rewards in [MACROTIME] seconds";
    private boolean replaceMacro = true;
    private final GradientDrawable background = (GradientDrawable) new GradientDrawable().mutate();

    public CountdownView(Context context) {
        super(context);
        initStyle();
    }

    private void initStyle() {
        background.setColor(Palette.primary);
        setBackground(background);

        setTypeface(Typeface.SANS_SERIF);
        setTextColor(-1);
        setTextSize(1, 14f);

        int padding = ScreenUtils.dpToPx(5f, getContext());
        setPadding(padding, 0, padding, 0);

        // 17 is Gravity.CENTER, centering the text both ways.
        setGravity(17);
    }

    /**
     * Example with remaining 5000 and timeToShow 1000: a diff of 500 hides the view and returns
     * true, while 2600 leaves 2400 ms, shown as 2. A positive timeToHide already passed hides it
     * and ends the countdown.
     */
    public boolean tick(long diff) {
        if (remaining <= 0) {
            return false;
        }

        if (timeToShow > diff) {
            setVisible(false);
            return true;
        }

        if (timeToHide > 0 && timeToHide < diff) {
            setVisible(false);
            return false;
        }

        long timeLeft = Math.max(0L, remaining - diff);

        updateText(timeLeft);

        boolean hasTimeLeft = timeLeft > 0;

        setVisible(hasTimeLeft);

        return hasTimeLeft;
    }

    public long getTimeToHide() {
        return timeToHide;
    }

    public long getTimeToShow() {
        return timeToShow;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            background.setCornerRadius(ScreenUtils.dpToPx(4f, getContext()));
        }
    }

    public void reset() {
        remaining = 0L;
        timeToShow = 0L;
        timeToHide = 0L;
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    public void setHexColor(String hex) {
        if (hex != null) {
            try {
                // Color.parseColor throws on text it can't read, which leaves the color unchanged.
                setColor(Color.parseColor(hex));
            } catch (Exception ignored) {

            }
        }
    }

    public void setMessage(String message) {
        messageTemplate = message;
    }

    public void setTimeToHide(long timeToHide) { this.timeToHide = timeToHide; }

    public void setTimeToShow(long timeToShow) { this.timeToShow = timeToShow; }

    public void setVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden badge takes no layout space.
        setVisibility(visible ? 0 : 8);
    }

    private void updateText(long timeLeft) {
        timeLeft = Math.max(timeLeft, 0L);

        if (timeLeft <= 0L) {
            setVisible(false);
        }

        // Rounding gives 2 for 2400 ms and 3 for 2600 ms. Text is rewritten only when that number
        // changes, and lastSeconds starts at 0, so a first value of 0 leaves the text as it was.
        int seconds = Math.round(timeLeft / 1000f);
        if (lastSeconds == seconds) {
            return;
        }

        lastSeconds = seconds;

        String text = String.valueOf(seconds);

        if (replaceMacro) {
            String template = messageTemplate;
            if (template != null && template.contains("[MACROTIME]")) {
                // The brackets are escaped because replaceAll takes a regex. Without the macro, or
                // with replacement off, the text is the bare number.
                text = messageTemplate.replaceAll("\\[MACROTIME\\]", text);
            }
        }

        setText(text);
    }

    public void start(long countdown, boolean replaceMacrotime) {
        // A non-positive countdown only hides the view, leaving remaining and the other state as
        // they were.
        if (countdown <= 0) {
            setVisible(false);
            return;
        }

        replaceMacro = replaceMacrotime;
        remaining = countdown;

        updateText(countdown);
    }
}
