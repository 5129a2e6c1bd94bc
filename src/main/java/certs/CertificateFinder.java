/*
 * Finds the certificate matching another certificate's issuer and signature.
 */
package certs;

import java.security.cert.X509Certificate;

public interface CertificateFinder {
    X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate);
}
