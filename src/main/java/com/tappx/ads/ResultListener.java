/*
 * Receives one AdContainer per result through onResult.
 */
package com.tappx.ads;

public interface ResultListener {
    
    void onResult(AdContainer container);
}
