/*
 * Reads one value from a kotlinx Decoder, with its shape described by getDescriptor.
 */
package app.serial;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface Deserializer {
    Object deserialize(Decoder structureIn);

    SerialDescriptor getDescriptor();
}
