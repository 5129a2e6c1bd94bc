/*
 * Holds a list of items plus a position that picks what invoke does with them. As a tabs input,
 * getTabs returns DivTabsBinder.b applied to the same list.
 */
package app.listeners;

import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.List;

import events.ListenerAction;

import serialization.view.PlayerListener;

import yads.nf2;
import yads.ng1;
import yads.xn0;

public final class TabsListener implements ListenerAction, BaseDivTabbedCardUi.Input, ng1 {
    public final int position;
    public final List items;

    /**
     * Always builds a position 0 instance, so invoke only casts and checks the value.
     */
    public TabsListener(PlaybackState state, List items) {
        position = 0;
        this.items = items;
    }

    @Override
    public List getTabs() {
        return DivTabsBinder.b(items);
    }

    @Override
    public void invoke(Object value) {
        // Position 2 hands the list and value to xn0.a. Any position other than 0 or 2, including
        // 1, treats the value as a PlayerListener and passes the list to onCues.
        switch (position) {
            case 0:
                {
                    ((AdCallback) value).getClass();
                    return;
                }
            case 2:
                xn0.a(this.items, (nf2) value);
                return;
            default:
                {
                    List items = this.items;
                    ((PlayerListener) value).onCues(items);
                    return;
                }
        }
    }

    /**
     * Argument order is list first, then position.
     */
    public TabsListener(List items, int position) {
        this.position = position;
        this.items = items;
    }
}
