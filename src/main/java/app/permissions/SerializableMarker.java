/*
 * Empty class marked Serializable, with no fields or methods of its own.
 */
package app.permissions;

import java.io.Serializable;

public final class SerializableMarker implements Serializable {
}
