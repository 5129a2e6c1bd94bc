/*
 * Reads one d1_2 message from a protobuf stream tag by tag, storing each recognised field and
 * setting its bit in result.b. Reading stops at a zero tag or at a tag that parseUnknownField
 * refuses. Unrecognised fields and enum numbers with no defined constant go into a separate set
 * that is attached to the result even on failure, so an exception carries the partly filled
 * message.
 */
package com.ralrero.protobuf;

import java.io.IOException;

/**
 * Parses {@link d1_2} messages from the wire format.
 */
public final class a1_2 extends d {

  @Override
  public final Object parsePartialFrom(r_2 input,
                                   n3_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    d1_2 result =
        new d1_2();
    // Throws NullPointerException on a null registry before any input is read.
    extensionRegistry.getClass();
    r8_2 unknownFields = u8_2.b();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.F();
        // Each tag is the field number shifted left by three, ORed with the wire type: 10 is field
        // 1 length-delimited, 24 is field 3 varint, 66 is field 8 embedded message and 136 is
        // field 17 varint.
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            ByteString bs = input.m();
            result.b |= 0x00000001;
            result.c = bs;
            break;
          }
          case 18: {
            ByteString bs = input.m();
            // Presence bits do not follow field order: field 2 takes 0x20 while field 6 takes
            // 0x10, so masks must be checked against these assignments rather than derived from
            // field numbers.
            result.b |= 0x00000020;
            result.h = bs;
            break;
          }
          case 24: {
            result.b |= 0x00000002;
            result.d = input.t();
            break;
          }
          case 32: {
            int rawValue = input.o();
            DescriptorProtos$FieldDescriptorProto$Label value = DescriptorProtos$FieldDescriptorProto$Label.valueOf(rawValue);
            // A number with no defined Label leaves field 4 unset and is kept among the unknown
            // fields under number 4.
            if (value == null) {
              unknownFields.l(4, rawValue);
            } else {
              result.b |= 0x00000004;
              result.e = rawValue;
            }
            break;
          }
          case 40: {
            int rawValue = input.o();
            DescriptorProtos$FieldDescriptorProto$Type value = DescriptorProtos$FieldDescriptorProto$Type.valueOf(rawValue);
            if (value == null) {
              unknownFields.l(5, rawValue);
            } else {
              result.b |= 0x00000008;
              result.f = rawValue;
            }
            break;
          }
          case 50: {
            ByteString bs = input.m();
            result.b |= 0x00000010;
            result.g = bs;
            break;
          }
          case 58: {
            ByteString bs = input.m();
            result.b |= 0x00000040;
            result.i = bs;
            break;
          }
          case 66: {
            f1_2 subBuilder = null;
            // If field 8 was already read, the earlier value's builder is given the new message
            // through q and its built result is stored; otherwise the new message is stored as
            // read.
            if ((result.b & 0x00000200) == 0x00000200) {
              subBuilder = result.l.toBuilder();
            }
            result.l =
                (g1_2) input.v(
                    g1_2.m,
                    extensionRegistry);
            if (subBuilder != null) {
              subBuilder.q(result.l);
              result.l = subBuilder.buildPartial();
            }
            result.b |= 0x00000200;
            break;
          }
          case 72: {
            result.b |= 0x00000080;
            result.j = input.t();
            break;
          }
          case 82: {
            ByteString bs = input.m();
            result.b |= 0x00000100;
            result.k = bs;
            break;
          }
          case 136: {
            result.b |= 0x00000400;
            result.m = input.l();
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
      // Runs even when parsing throws, so the unfinished message thrown above already has its
      // unknown fields and immutable extensions.
      result.unknownFields = unknownFields.build();
      result.makeExtensionsImmutable();
    }
    return result;
  }

}
