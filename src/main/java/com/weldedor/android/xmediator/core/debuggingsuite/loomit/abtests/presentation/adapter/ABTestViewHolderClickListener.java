/*
 * Single View.OnClickListener shared by A/B test group rows and four audio list holders. The
 * constructor used sets the kind, and onClick casts the stored holder and items back to the types
 * that kind expects before passing on the clicked view and the position.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceAudioHolder;
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceFavrtAudioHolder;
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.DeviceRecentAudioHolder;
import musicplayer.hdvideoplayer.backgroundmusic.adapter.holders.FRMHolder;

public final class ABTestViewHolderClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * This is either a Function2 group listener for kind 0 or a RecyclerView.ViewHolder subclass
     * matching the kind, and items is likewise an ABGroupUI or an ArrayList.
     */
    public final Object holder;
    public final Object items;
    /**
     * Captured when the listener is built and never re-read, so it is the row index at that
     * moment, not the row's current adapter position.
     */
    public final int position;

    /**
     * Fixes the kind at 0, so listeners built this way always take the group-click path.
     */
    public ABTestViewHolderClickListener(Function2 groupClickListener, int position, ABGroupUI group) {
        this.kind = 0;
        this.holder = groupClickListener;
        this.position = position;
        this.items = group;
    }

    /**
     * i2 must match the holder's class: 1 for DeviceAudioHolder, 2 for DeviceFavrtAudioHolder, 3
     * for DeviceRecentAudioHolder and anything else for FRMHolder. Passing 0 sends the ViewHolder
     * down the Function2 cast, which throws ClassCastException.
     */
    public ABTestViewHolderClickListener(RecyclerView.ViewHolder viewHolder, ArrayList arrayList, int i, int i2) {
        this.kind = i2;
        this.holder = viewHolder;
        this.items = arrayList;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Function2 listener = (Function2) this.holder;
                ABGroupUI group = (ABGroupUI) this.items;
                ABTestAdapter.ABTestViewHolder.onGroupClicked(listener, this.position, group, v);
                return;
            case 1:
                DeviceAudioHolder.handleItemClick((DeviceAudioHolder) this.holder, (ArrayList) this.items, this.position, v);
                return;
            case 2:
                DeviceFavrtAudioHolder.playFromClick((DeviceFavrtAudioHolder) this.holder, (ArrayList) this.items, this.position, v);
                return;
            case 3:
                DeviceRecentAudioHolder.handleRecentClick((DeviceRecentAudioHolder) this.holder, (ArrayList) this.items, this.position, v);
                return;
            default:
                FRMHolder.playSongAt((FRMHolder) this.holder, (ArrayList) this.items, this.position, v);
                return;
        }
    }
}
