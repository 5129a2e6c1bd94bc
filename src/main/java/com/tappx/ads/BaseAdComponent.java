/*
 * Abstract base type with no members.
 */
package com.tappx.ads;

public abstract class BaseAdComponent {
}
