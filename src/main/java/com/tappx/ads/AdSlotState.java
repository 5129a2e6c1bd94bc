/*
 * Tracks a position in a creative's playlist and maps playlist items to the assets they show.
 * populate must run first: it stores the playlist, clamps the starting index and pairs items with
 * entries. The getters then read the item or entry at the index or a neighbour, and advanceTo
 * moves the index. Positions out of range yield null rather than throwing.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdSlotState {
    private HashMap entries = new HashMap();
    private int index;
    private Playlist playlist;

    public void populate(Creative creative, int currentIndex) {
        playlist = creative.getPlaylist();
        // Negative indices become 0, so -1 starts at the first item.
        index = Math.max(currentIndex, 0);

        int endcardIndex = 0;

        List pid = playlist.getItems();
        for (int i = 0; i < pid.size(); i++) {
            PlaylistItem item = (PlaylistItem) pid.get(i);

            // A start item is accepted only at position 0; anywhere else the playlist becomes
            // empty and scanning stops.
            if (item.isStart()) {
                if (i != 0) {
                    reset(creative);
                    break;
                } else {
                    entries.put(item, new SlotEntry(creative));
                }
            } else {
                if (item.getType() == PlaylistItem.ItemType.ENDCARD || item.getType() == PlaylistItem.ItemType.DISPLAY) {
                    // Endcards and displays are taken in pairs by one shared counter, and an item
                    // gets no entry once either list runs out. Example: items [start, endcard,
                    // display] with one endcard and one display give the endcard item the pair at
                    // 0 and the display item nothing.
                    if (endcardIndex < creative.getEndcards().size() && endcardIndex < creative.getDisplays().size()) {
                        Asset endcard = (Asset) creative.getEndcards().get(endcardIndex);
                        Asset display = (Asset) creative.getDisplays().get(endcardIndex);

                        entries.put(item, new SlotEntry(endcard, display));

                        endcardIndex++;
                    }
                }
            }
        }

    }

    private PlaylistItem getItemAt(int index) {
        List items = playlist.getItems();

        if (!items.isEmpty() && index >= 0 && items.size() > index) {
            return (PlaylistItem) items.get(index);
        }

        return null;
    }

    public PlaylistItem getCurrentItem() {
        return getItemAt(index);
    }

    public int getIndex() {
        return index;
    }

    public SlotEntry getNextEntry() {
        return getEntryAt(index + 1);
    }

    public PlaylistItem getNextItem() {
        return getItemAt(index + 1);
    }

    public SlotEntry getPreviousEntry() {
        return getEntryAt(index - 1);
    }

    public boolean isEmpty() {
        return playlist.isEmpty();
    }

    /**
     * True only when the playlist is non-empty and none of its items reports isStart.
     */
    public boolean isCompleted() {
        if (playlist.isEmpty()) {
            return false;
        } else {
            Iterator pid = playlist.getItems().iterator();
            PlaylistItem item;

            do {
                if (!pid.hasNext()) {
                    return true;
                }

                item = (PlaylistItem) pid.next();
            }
            while (!item.isStart());

            return false;
        }
    }

    private void reset(Creative creative) {
        playlist = new Playlist(new ArrayList());
    }

    public SlotEntry getCurrentEntry() {
        return getEntryAt(index);
    }

    private SlotEntry getEntryAt(int index) {
        PlaylistItem item = getItemAt(index);
        return item != null ? (SlotEntry) entries.get(item) : null;
    }

    /**
     * A null type moves the index by one. Otherwise the scan starts at index+1 and stops at the
     * first item of that type; e.g. index 0 over [start, display, endcard] with ENDCARD lands on
     * 2. If the scan runs past the end, or the index is already out of range, the index only moves
     * by one.
     */
    public void advanceTo(PlaylistItem.ItemType expectedType) {
        if (expectedType == null) {
            ++index;
        } else {
            int maxPosition = index;
            PlaylistItem nextItem = getItemAt(maxPosition);

            do {
                do {
                    if (nextItem == null) {
                        ++index;
                        return;
                    }

                    maxPosition++;
                    nextItem = getItemAt(maxPosition);
                }
                while (nextItem == null);
            }
            while (nextItem.getType() != expectedType);

            index = maxPosition;
        }
    }

    public static class SlotEntry {
        public Creative creative;
        public Asset endcard;
        public Asset display;

        public SlotEntry(Creative creative) {
            this.creative = creative;
        }

        public SlotEntry(Asset endcard, Asset display) {
            this.endcard = endcard;
            this.display = display;
        }
    }
}
