/*
 * Indexes trusted CA certificates by subject name, so that a certificate's issuer can be found by
 * name and then confirmed by its signature. The map is filled once during construction and is only
 * read after that.
 */
package certs

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class CertificateIssuerIndex(
    vararg caCerts: X509Certificate,
) : CertificateFinder {

    private val trustedCertsByPrincipal: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            // Several CAs can share one subject, so each name keeps a set in insertion order, and
            // equal certificates are stored only once.
            map.getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
        }
        trustedCertsByPrincipal = map
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val issuingCerts = trustedCertsByPrincipal[issuer] ?: return null

        for (issuingCert in issuingCerts) {
            // A verify exception means this candidate did not sign the certificate, so the loop
            // moves on to the next one.
            try {
                cert.verify(issuingCert.publicKey)
                return issuingCert
            } catch (ignored: Exception) {
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean =
        other === this || other is CertificateIssuerIndex && other.trustedCertsByPrincipal == trustedCertsByPrincipal

    override fun hashCode(): Int = trustedCertsByPrincipal.hashCode()
}
