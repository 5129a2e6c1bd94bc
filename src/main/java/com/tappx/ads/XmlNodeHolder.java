package com.tappx.ads;

import org.w3c.dom.Node;

/**
 * Holds an XML DOM node.
 */
public final class XmlNodeHolder {

    /**
     * Final, so the holder always refers to the node it was built with.
     */
    public final Node node;

    /**
     * Creates a new holder for the specified XML node.
     * @param originalNode Node to hold
     */
    public XmlNodeHolder(Node originalNode) {
        super();
        node = originalNode;
    }
}
