package app.tls;

import java.security.cert.X509Certificate;

/** Finds the trusted root certificate that signed a certificate. */
public interface TrustRootIndex {
    /** Returns the trusted root that signed {@code cert}, or null if none did. */
    X509Certificate findIssuer(X509Certificate cert);
}
