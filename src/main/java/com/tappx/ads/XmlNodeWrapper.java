/*
 * Holds one DOM node in a final field so it can be passed around.
 */
package com.tappx.ads;

import org.w3c.dom.Node;

public final class XmlNodeWrapper {
    public final Node node;

    public XmlNodeWrapper(Node node) {
        this.node = node;
    }
}
