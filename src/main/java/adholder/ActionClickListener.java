/*
 * Click listener for MusicHomeFragment views that chooses its work by the action code fixed at
 * construction. Code 0 runs a PlayerActionFunction built with 8 on the host activity. Any other
 * code runs MainActivityAction with code 3. Both are handed to runWhenAttached with the fragment
 * instead of being run directly.
 */
package adholder;

import android.view.View;

import app.player.PlayerActionFunction;
import kotlin.Unit;
import app.ui.AppExtensionsKt;

public final class ActionClickListener implements View.OnClickListener {
    public final int switching_field;
    public final MusicHomeFragment user_fragment;

    public ActionClickListener(MusicHomeFragment musicHomeFragment, int action) {
        this.switching_field = action;
        this.user_fragment = musicHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 has its own branch; every other value, negative ones included, takes the default
        // branch.
        switch (this.switching_field) {
            case 0:
                PlayerActionFunction playerActionFunction = new PlayerActionFunction(8);
                // The lambda adapts the function to the callback shape runWhenAttached expects: it
                // passes the activity through and returns Unit.
                AppExtensionsKt.runWhenAttached(this.user_fragment, activity -> {
                    playerActionFunction.invoke(activity);
                    return Unit.INSTANCE;
                });
                return;
            default:
                MusicHomeFragment musicHomeFragment = this.user_fragment;
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new MainActivityAction(musicHomeFragment, 3));
                return;
        }
    }
}
