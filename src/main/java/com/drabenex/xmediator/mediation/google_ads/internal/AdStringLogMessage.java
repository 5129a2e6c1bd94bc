/*
 * Builds one of two log lines about an AdFormatTag on demand, with the source's logPrefix first
 * and classId choosing the wording.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import kotlin.jvm.functions.Function0;

public final class AdStringLogMessage implements Function0 {
   public final int classId;
   public final AdFormatTag source;
   public final String text;

   public AdStringLogMessage(AdFormatTag source, String text, int classId) {
      this.classId = classId;
      this.source = source;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      // classId 0 reports the URL that is about to be fetched. Any other value reports success and
      // appends the result of kotlin.text.d0_2.K called with 100 and the text.
      switch (this.classId) {
         case 0:
            StringBuilder builder = new StringBuilder();
            builder.append(this.source.logPrefix);
            builder.append(" get adString with url ");
            builder.append(this.text);
            return builder.toString();
         default:
            return this.source.logPrefix + " success retrieving adString " + kotlin.text.d0_2.K(100, this.text);
      }
   }
}
