/*
 * Lets one listener class serve several switches on the test mode configuration screen. The type
 * code given at construction decides which static handler on TestModeConfigActivity gets the
 * activity, the toggled button and its new checked state. The activity reference is held only to
 * be passed along.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode;

import android.widget.CompoundButton;

public final class TestModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final TestModeConfigActivity activity;

    public TestModeCheckListener(TestModeConfigActivity testModeConfigActivity, int i) {
        this.type = i;
        this.activity = testModeConfigActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Codes 0 to 2 map to the test mode, develop mode and load error handlers in that order.
        switch (this.type) {
            case 0:
                TestModeConfigActivity.onTestModeToggled(this.activity, compoundButton, z);
                return;
            case 1:
                TestModeConfigActivity.onDevelopModeToggled(this.activity, compoundButton, z);
                return;
            case 2:
                TestModeConfigActivity.onLoadErrorToggled(this.activity, compoundButton, z);
                return;
            // Code 3, and any other unlisted code, lands here on the present error handler.
            default:
                TestModeConfigActivity.onPresentErrorToggled(this.activity, compoundButton, z);
                return;
        }
    }
}
