/*
 * Wraps one DOM node found under an extensions element.
 */
package com.tappx.ads;

import org.w3c.dom.Node;

public class ExtensionNode {
    private final Node node;
    public ExtensionNode(Node node) {
        this.node = node;
    }

    public Node getNode(){
        return node;
    }
}
