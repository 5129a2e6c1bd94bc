/*
 * RelativeLayout that delegates content, visibility, close listener, ad binding and configuration
 * to an OverlayController built on itself.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class CloseableLayout extends RelativeLayout {
    public CloseableLayout(Context context) {
        super(context);
    }


    /**
     * Initialised after the super constructor, so the controller sees a layout whose context is
     * set; its setup adds the corner containers as children of this layout.
     */
    private OverlayController controller = new OverlayController(this);

    public void addContent(View view, LayoutParams layout) {
        controller.addContent(view,layout);
    }


    public void setCloseEnabled(boolean isEnabled) {
        // Has no effect.
    }

    /**
     * show and hide resume and pause the controller's tick scheduler.
     */
    public void show(){
        this.controller.show();
    }

    public void hide(){
        this.controller.hide();
    }

    public interface CloseListener {
        boolean onCloseRequested();
        void onClose();
    }

    public void setListener(CloseListener listener) {
        this.controller.setListener(listener);
    }

    public void bindAd(AdInstance adInstance){
        this.controller.bindAd(adInstance);
    }

    public void configure(AdSettings2 settings) {
        this.controller.configure(settings);
    }

    public boolean isCloseEnabled() {
        // Reads the close button's enabled state from the controller, not any value passed to
        // setCloseEnabled.
        return controller.isReadyState();
    }
}
