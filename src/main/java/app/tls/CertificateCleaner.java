/*
 * Declares a single operation for subclasses: take the server's chain and the host name, and
 * either return the certificates to verify or throw SSLPeerUnverifiedException.
 */
package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/** Cleans a server's certificate chain down to a path that ends at a trusted root. */
public abstract class CertificateCleaner {
    public abstract List<Certificate> cleanChain(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;
}
