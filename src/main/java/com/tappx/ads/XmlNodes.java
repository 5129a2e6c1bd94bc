/*
 * Helpers over W3C DOM nodes. They find direct children by name, optionally filtered by an
 * attribute value, and read trimmed text and attributes. They can also search a whole document for
 * the first element whose extracted value is not null. The child and document searches both filter
 * through matchesAttribute, and the single-node helpers return null instead of throwing for null
 * or missing input.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlNodes {

    /**
     * Returns the first matching direct child, or null when the parent or name is null or nothing
     * matches.
     */
    public static Node findChild(Node parent, String childName, String attrName,
                                                List attrValues) {
        if (parent == null || childName == null) {
            return null;
        }

        List children = findChildren(parent, childName, attrName, attrValues);

        if (children == null || children.isEmpty()) {
            return null;
        }

        return (Node) children.get(0);
    }

    /**
     * Scans direct children only, not deeper descendants, and compares names exactly, case
     * included. It returns null for a null parent or name but an empty list when nothing matches,
     * so callers must handle both cases.
     */
    public static List findChildren(Node parent, String childName,
                                              String attrName, List attrValues) {
        if (parent == null || childName == null) {
            return null;
        }

        final List children = new ArrayList();
        final NodeList childNodes = parent.getChildNodes();

        for (int i = 0; i < childNodes.getLength(); i++) {
            final Node childNode = childNodes.item(i);

            if (childNode.getNodeName().equals(childName) &&
                    matchesAttribute(childNode, attrName, attrValues)) {
                children.add(childNode);
            }
        }

        return children;
    }

    public static Node findChildByName(Node parent, String childName) {
        return findChild(parent, childName, null, null);
    }

    public static List findChildrenByName(Node parent, String childName) {
        return findChildren(parent, childName, null, null);
    }

    /**
     * With no attribute name or no value list, every node passes. Otherwise the attribute must
     * exist and its value must be in the list; a node with no attribute map, such as a text node,
     * fails.
     */
    public static boolean matchesAttribute(Node node, String attrName, List attrValues) {
        if (attrName == null || attrValues == null) {
            return true;
        }

        final NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            final Node attr = attributes.getNamedItem(attrName);

            if (attr != null && attrValues.contains(attr.getNodeValue())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads only the first child's value, trimmed. For example, an element holding "  abc " gives
     * "abc". When the first child is an element, whose node value is null, the result is null.
     */
    public static String getNodeText(Node node) {
        if (node == null || node.getFirstChild() == null || node.getFirstChild().getNodeValue() == null) {
            return null;
        }

        return node.getFirstChild().getNodeValue().trim();
    }

    /**
     * A missing attribute makes getAttribute return null, and Integer.parseInt(null) throws
     * NumberFormatException, which is caught, so the result is null. A value such as "12a" also
     * gives null, while "42" gives 42.
     */
    public static Integer getIntAttribute(Node node, String attrName) {
        try {
            if (node == null || attrName == null) {
                return null;
            }

            return Integer.parseInt(getAttribute(node, attrName));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public static String getAttribute(Node node, String attrName) {
        if (node == null || attrName == null) {
            return null;
        }

        Node attr = node.getAttributes().getNamedItem(attrName);
        return attr == null ? null : attr.getNodeValue();
    }

    /**
     * getElementsByTagName covers every matching element in the document, in document order. A
     * node whose extractor returns null is passed over, and the search goes on to the next one, so
     * the first non-null value wins.
     */
    public static Object findElementValue(Document doc, String tagName, String attrName,
                                          String attrValue, NodeValueExtractor extractor) {
        if (doc == null) {
            return null;
        }

        NodeList nodes = doc.getElementsByTagName(tagName);

        if (nodes == null) {
            return null;
        }

        // Wraps the single wanted value in a list so matchesAttribute can be reused. A null
        // attrValue turns off attribute filtering.
        final List attrValues = attrValue == null ? null : Arrays.asList(attrValue);

        for (int i = 0; i < nodes.getLength(); i++) {
            final Node node = nodes.item(i);

            if (node != null && matchesAttribute(node, attrName, attrValues)) {
                Object value = extractor.extract(node);

                if (value != null) {
                    return value;
                }
            }
        }

        return null;
    }

    public static String getElementText(Document doc, String tagName) {
        return getElementText(doc, tagName, null, null);
    }

    public static String getElementText(Document doc, String tagName, String attrName, String attrValue) {
        return (String) findElementValue(doc, tagName, attrName, attrValue, new NodeTextExtractor());
    }

    /**
     * The value returned stops the search in findElementValue; returning null moves on to the next
     * matching node.
     */
    public interface NodeValueExtractor {
        Object extract(Node node);
    }
}
