/*
 * AdResponse that also carries a list of items; getItems returns null until setItems runs.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.List;

public class ListedAdResponse extends AdResponse implements Serializable {
    private List items;

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
