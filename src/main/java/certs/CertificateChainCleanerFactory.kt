package certs

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import jm.PlatformTrustProvider

/**
 * Pass a trust manager to defer to the platform; pass CA certificates for an index-backed basic
 * cleaner.
 */
object CertificateChainCleanerFactory {
    /** Returns the platform's cleaner for `trustManager`. */
    fun get(trustManager: X509TrustManager): CertificateChainFilter =
        PlatformTrustProvider.get().buildCertificateChainCleaner(trustManager)

    /** Returns a cleaner that looks up issuers among `caCerts`. */
    fun get(vararg caCerts: X509Certificate): CertificateChainFilter =
        BasicCertificateChainCleaner(CertificateIssuerIndex(*caCerts))
}
