/*
 * Deferred builder of error text: it holds an exception and a kind code, and only when invoked as
 * a Function0 does it pick the matching message helper and produce the message. One class serves
 * several call sites, each choosing its wording through kind.
 */
package com.drabenex.xmediator.core.infrastructure.providers;

import com.applovin.impl.u8_2;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdapterBootstrap;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class DeferredErrorReport
  implements Function0
{
  /**
   * Selects the message format; 0 through 10 have their own branches, and any other value falls to
   * the default branch.
   */
  public final int kind;
  public final Exception error;
  
  public DeferredErrorReport(final Exception exception, final int kind) {
    this.kind = kind;
    this.error = exception;
  }
  
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    final int kind = this.kind;
    final Exception exception = this.error;
    // Example: kind 4 goes to sdkVersionErrorMessage, while kind 11 or -1 matches no case and
    // takes the default branch.
    switch (kind) {
      default: {
        return TestingTool.MaxTestingTool.maxErrorMessage(exception);
      }
      case 10: {
        return TestingTool.LevelPlayTestingTool.levelPlayErrorMessage(exception);
      }
      case 9: {
        return TestingTool.GoogleTestingTool.adInspectorErrorMessage(exception);
      }
      case 8: {
        return TestingTool.GoogleTestingTool.fallbackErrorMessage(exception);
      }
      case 7: {
        return TestingTool.FairBidTestingTool.fairBidErrorMessage(exception);
      }
      case 6: {
        return MetaViaAdMobNetworkStatusProvider.adapterVersionErrorMessage(exception);
      }
      case 5: {
        return MetaViaAdMobNetworkStatusProvider.adapterRetrievalErrorMessage(exception);
      }
      case 4: {
        return MetaViaAdMobNetworkStatusProvider.sdkVersionErrorMessage(exception);
      }
      // Kinds 2 and 3 take exactly the same steps with the same ecpm prefix, so they differ only
      // in the code a caller passes.
      case 3: {
        final StringBuilder sb = new StringBuilder("Could not estimate ecpm. Error: ");
        return u8_2.j(exception, sb);
      }
      case 2: {
        final StringBuilder sb2 = new StringBuilder("Could not estimate ecpm. Error: ");
        return u8_2.j(exception, sb2);
      }
      case 1: {
        final Map registry = AppLovinAdapterBootstrap.registry;
        final StringBuilder sb3 = new StringBuilder("Intercept failed: ");
        return u8_2.j(exception, sb3);
      }
      case 0: {
        return AdapterLoader.reflectionErrorMessage(exception);
      }
    }
  }
}
