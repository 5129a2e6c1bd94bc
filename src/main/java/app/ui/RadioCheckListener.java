/*
 * Radio group listener that serves three pickers, chosen by kind, with first and second holding
 * that picker's collaborators. Kind 0 treats them as a Function1 and a PopupWindow, kind 1 as a
 * CallbackDispatcher and an AlertDialog, and any other kind as a CircleImageView and an
 * AvatarDialog. In the first two kinds a recognized button sends a number and then closes its
 * window, while the third kind resets the avatar's state whichever button is checked.
 */
package app.ui;

import android.app.AlertDialog;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import app.ads2.AvatarDialog;
import dispatch.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import musicplayer.hdvideoplayer.backgroundmusic.R;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * first and second are untyped, so a mismatch with kind shows up as a ClassCastException on
     * the first checked change.
     */
    public RadioCheckListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (kind) {
            case 0:
                // The casts run on every change, before the checked id is inspected.
                Function1 function1 = (Function1) this.first;
                PopupWindow popupWindow = (PopupWindow) this.second;
                // The four buttons send their codes (off 0, one 1, all 2, shuffle 3) and then close
                // the popup. Any other id does neither, so the popup stays open.
                switch (checkedId) {
                    case R.id.offRadioBtn /* 2131363482 */:
                        function1.invoke(0);
                        popupWindow.dismiss();
                        break;
                    case R.id.loopOneRadioBtn /* 2131363483 */:
                        function1.invoke(1);
                        popupWindow.dismiss();
                        break;
                    case R.id.loopAllRadioBtn /* 2131363479 */:
                        function1.invoke(2);
                        popupWindow.dismiss();
                        break;
                    case R.id.shuffleRadioBtn /* 2131363480 */:
                        function1.invoke(3);
                        popupWindow.dismiss();
                        break;
                }
                break;
            case 1:
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.first;
                AlertDialog dialog = (AlertDialog) this.second;
                // The six buttons send 0, 10, 20, 30, 40 and 60 in order, with no 50. An
                // unrecognized id neither sends a value nor dismisses the dialog.
                switch (checkedId) {
                    case R.id.rb_tenmin0 /* 2131363472 */:
                        dispatcher.invoke(0);
                        dialog.dismiss();
                        break;
                    case R.id.rb_tenmin1 /* 2131363473 */:
                        dispatcher.invoke(10);
                        dialog.dismiss();
                        break;
                    case R.id.rb_tenmin2 /* 2131363474 */:
                        dispatcher.invoke(20);
                        dialog.dismiss();
                        break;
                    case R.id.rb_tenmin3 /* 2131363475 */:
                        dispatcher.invoke(30);
                        dialog.dismiss();
                        break;
                    case R.id.rb_tenmin4 /* 2131363476 */:
                        dispatcher.invoke(40);
                        dialog.dismiss();
                        break;
                    case R.id.rb_tenmin5 /* 2131363477 */:
                        dispatcher.invoke(60);
                        dialog.dismiss();
                        break;
                }
                break;
            // Any checked id clears the avatar border by setting its width to 0, but only when the
            // image view is non-null.
            default:
                de.hdodenhof.circleimageview.CircleImageView circleImageView = (de.hdodenhof.circleimageview.CircleImageView) this.first;
                AvatarDialog avatarDialog = (AvatarDialog) this.second;
                if (circleImageView != null) {
                    AvatarDialog.Companion companion = AvatarDialog.Companion;
                    circleImageView.setBorderWidth(0);
                }
                // This runs even when circleImageView is null, but it needs a non-null
                // avatarDialog.
                avatarDialog.setNeedsRefresh(false);
                break;
        }
    }
}
