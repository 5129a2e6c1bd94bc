/*
 * Declares a filter that reduces a certificate chain for a hostname, with a shared factory
 * companion.
 */
package certs;

import java.util.List;

public abstract class CertificateChainFilter {
    public static final CertificateChainCleanerFactory Companion = CertificateChainCleanerFactory.INSTANCE;

    public abstract List filterChain(List chain, String hostname);
}
