/*
 * Abstract AdapterInfo subtype that adds no members.
 */
package com.tappx.ads;

public abstract class BaseLoadRequest extends AdapterInfo {
}
