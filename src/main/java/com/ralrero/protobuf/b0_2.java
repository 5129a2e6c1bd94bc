/*
 * Reads one d0_2 message from a protobuf stream. Tags 8 and 16 are varint fields 1 and 2, and tag
 * 26 is the embedded message field 3, each setting its bit in result.b. Tag 0 ends the loop, and
 * other tags go to parseUnknownField, which may also end it.
 */
package com.ralrero.protobuf;

import java.io.IOException;

/**
 * Parses {@link d0_2} messages from the wire format.
 */
public final class b0_2 extends d {

  @Override
  public final Object parsePartialFrom(r_2 input,
                                           n3_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    d0_2 result =
        new d0_2();
    extensionRegistry.getClass();
    r8_2 unknownFields = u8_2.b();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.F();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 8: {
            result.b |= 0x00000001;
            result.c = input.t();
            break;
          }
          case 16: {
            result.b |= 0x00000002;
            result.d = input.t();
            break;
          }
          case 26: {
            y0_2 subBuilder = null;
            // When field 3 was already read, the earlier value's builder is given the new message
            // through q and the built result is stored instead.
            if ((result.b & 0x00000004) == 0x00000004) {
              subBuilder = result.e.toBuilder();
            }
            result.e =
                (z0_2) input.v(
                    z0_2.f,
                    extensionRegistry);
            if (subBuilder != null) {
              subBuilder.q(result.e);
              result.e = subBuilder.buildPartial();
            }
            result.b |= 0x00000004;
            break;
          }
          default: {
            if (!result.parseUnknownField(input, unknownFields,
                                          extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    }
    catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(result);
    }
    catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(result);
    }
    finally {
      // Also runs on failure, so the thrown unfinished message carries the unknown fields read so
      // far.
      result.unknownFields = unknownFields.build();
      result.makeExtensionsImmutable();
    }
    return result;
  }

}
