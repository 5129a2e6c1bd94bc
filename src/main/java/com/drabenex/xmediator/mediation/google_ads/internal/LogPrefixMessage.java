/*
 * Prefixes a lazily supplied log message with the identity fields of an AdLogger. When invoke
 * runs, it reads tag, name and instanceId from info at that moment, skips each one that is null,
 * and then appends the text from the wrapped Function0. Because nothing is cached, later changes
 * to info or to the message source appear in the next call.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class LogPrefixMessage implements Function0 {
   public final int classId;
   public final AdLogger info;
   /**
    * The wrapped message is called again on every invoke. Its result must be a String or null; any
    * other type throws ClassCastException.
    */
   public final Function0 message;

   public LogPrefixMessage(AdLogger info, Function0 message, int classId) {
      this.classId = classId;
      this.info = info;
      this.message = message;
   }

   @Override
   public final Object invoke() {
      // All four branches, default included, build the same text, so classId does not change the
      // output.
      switch (this.classId) {
         // For example, tag "T", a null name, instanceId "7" and message "ok" give "(T) (iid:7)
         // ok". If all three fields are null, the result is just "ok". Each part that is present
         // ends with a space, so a following part is always separated from it.
         case 0: {
            StringBuilder builder = new StringBuilder();
            String tag = this.info.tag;
            String instanceId = this.info.instanceId;
            if (tag != null) {
               builder.append("(");
               builder.append(this.info.tag);
               builder.append(") ");
            }

            String name = this.info.name;
            if (name != null) {
               builder.append(name);
               builder.append(" ");
            }

            if (instanceId != null) {
               builder.append("(iid:");
               builder.append(instanceId);
               builder.append(") ");
            }

            // If the message returns null, StringBuilder appends the word null in its place.
            builder.append((String)this.message.invoke());
            return builder.toString();
         }
         case 1: {
            StringBuilder builder = new StringBuilder();
            String tag = this.info.tag;
            String instanceId = this.info.instanceId;
            if (tag != null) {
               builder.append("(");
               builder.append(this.info.tag);
               builder.append(") ");
            }

            String name = this.info.name;
            if (name != null) {
               builder.append(name);
               builder.append(" ");
            }

            if (instanceId != null) {
               builder.append("(iid:");
               builder.append(instanceId);
               builder.append(") ");
            }

            builder.append((String)this.message.invoke());
            return builder.toString();
         }
         case 2: {
            StringBuilder builder = new StringBuilder();
            String tag = this.info.tag;
            String instanceId = this.info.instanceId;
            if (tag != null) {
               builder.append("(");
               builder.append(this.info.tag);
               builder.append(") ");
            }

            String name = this.info.name;
            if (name != null) {
               builder.append(name);
               builder.append(" ");
            }

            if (instanceId != null) {
               builder.append("(iid:");
               builder.append(instanceId);
               builder.append(") ");
            }

            builder.append((String)this.message.invoke());
            return builder.toString();
         }
         default: {
            StringBuilder builder = new StringBuilder();
            String tag = this.info.tag;
            String instanceId = this.info.instanceId;
            if (tag != null) {
               builder.append("(");
               builder.append(this.info.tag);
               builder.append(") ");
            }

            String name = this.info.name;
            if (name != null) {
               builder.append(name);
               builder.append(" ");
            }

            if (instanceId != null) {
               builder.append("(iid:");
               builder.append(instanceId);
               builder.append(") ");
            }

            builder.append((String)this.message.invoke());
            return builder.toString();
         }
      }
   }
}
