/*
 * Single OnClickListener type whose kind, fixed at construction, chooses the action each click
 * runs: kinds 0 and 3 forward the clicked view to a handler, and kind 1 tears down a shared error
 * dialog.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.yandex.div.internal.widget.tabs.TabView;
import dialogs.ErrorDialogs;
import app.messaging.ViewClickHandler;
import preset.ui.PresetViewHolder;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public ClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View addendView) {
        // Any kind other than 0 to 3, negatives included, takes the default branch.
        switch (kind) {
            case 0:
                IAFBackgroundActivity.onViewClicked(addendView);
                break;
            case 1:
                {
                    // Case 1 ignores the clicked view and works on the shared
                    // ErrorDialogs.dialogView. The parent is cast to ViewGroup, so a parent of
                    // another ViewParent type would throw ClassCastException.
                    View dialogView = ErrorDialogs.dialogView;
                    if (dialogView != null) {
                        ViewParent parent = dialogView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(ErrorDialogs.dialogView);
                        }
                    }
                    // The field is cleared and the flag set even when no view was present, so a
                    // second click only repeats these two writes.
                    ErrorDialogs.dialogView = null;
                    ErrorDialogs.dismissed = true;
                    break;
                }
            case 2:
                {
                    int viewType = PresetViewHolder.viewType;
                    break;
                }
            case 3:
                ViewClickHandler.handleClick(addendView);
                break;
            default:
                TabView.c(addendView);
                break;
        }
    }
}
