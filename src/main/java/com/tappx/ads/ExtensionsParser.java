/*
 * Collects the child elements named "Extension" under one DOM node and wraps each in an
 * ExtensionNode.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class ExtensionsParser {
    private final Node node;
    public ExtensionsParser(Node node) {
        this.node = node;
    }

    public List getExtensions() {
        List<Node> extNodes = XmlNodes.findChildrenByName(this.node, "Extension");
        // A new list on every call, in the order XmlNodes returns the nodes.
        List<ExtensionNode> extensions = new ArrayList<ExtensionNode>();
        for (Node extNode : extNodes) {
            extensions.add(new ExtensionNode(extNode));
        }
        return extensions;
    }
}
