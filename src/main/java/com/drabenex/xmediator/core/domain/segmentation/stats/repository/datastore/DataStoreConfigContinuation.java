/*
 * Continuation for DataStoreSegmentationSessionConfigurationRepository.getConfiguration. On
 * resume, invokeSuspend stores the incoming value in result, marks labelState and calls
 * getConfiguration again with this same object, so the repository receives its own continuation
 * carrying the saved result.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qi.ContinuationImpl;
import qi.DebugMetadata;

@DebugMetadata(
   c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSegmentationSessionConfigurationRepository",
   f = "DataStoreSegmentationSessionConfigurationRepository.kt",
   l = {28},
   m = "getConfiguration"
)
public final class DataStoreConfigContinuation extends ContinuationImpl {
   public Object result;

   public int labelState;
   public DataStoreSegmentationSessionConfigurationRepository current;
   public final DataStoreSegmentationSessionConfigurationRepository repository;

    public DataStoreConfigContinuation(DataStoreSegmentationSessionConfigurationRepository repository, ContinuationImpl continuation) {
      super(continuation);
      this.repository = repository;
   }

   @Override
   @Nullable
    public final Object invokeSuspend(@NotNull Object value) {
      this.result = value;
      // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a labelState
      // of 1 becomes -2147483647.
      this.labelState |= Integer.MIN_VALUE;
      return this.repository.getConfiguration(this);
   }
}
