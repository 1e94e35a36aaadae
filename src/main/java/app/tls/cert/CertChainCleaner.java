/*
 * Rebuilds a presented certificate chain into a path from its first certificate up to a trusted
 * root, using a TrustRootIndex. cleanChain repeatedly looks for a signer of the last certificate
 * in the path and appends each one it finds. It tries the trusted roots first and otherwise the
 * remaining presented certificates. verifySignedBy checks both the issuer name and the signature.
 * Equality and hash code follow the trust index.
 */
package app.tls.cert;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.tls.CertificateCleaner;
import app.tls.TrustRootIndex;

public final class CertChainCleaner extends CertificateCleaner {
    
    public final TrustRootIndex trustRootIndex;
    
    public CertChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }
    @Override
    public List<Certificate> cleanChain(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // Copying the chain into a deque lets each signer be removed once used, so no presented
        // certificate is appended twice. An empty chain makes removeFirst throw
        // NoSuchElementException.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        
        checkChain:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            
            // If a trusted root signed this cert, append it unless the chain is just that cert;
            // a self-signed root ends the chain.
            X509Certificate trustedCert = trustRootIndex.findIssuer(toVerify);
            if (trustedCert != null) {
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A root that verifies against its own key ends the path. Otherwise the loop keeps
                // climbing from that root and records that a trusted certificate was reached.
                if (verifySignedBy(trustedCert, trustedCert)) return result;
                foundTrustedCertificate = true;
                continue;
            }
            
            // Search for the certificate in the chain that signed this certificate. This is typically
            // the next element in the chain, but it could be any element.
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (verifySignedBy(toVerify, signingCert)) {
                    i.remove();
                    result.add(signingCert);
                    continue checkChain;
                }
            }
            
            // Once a trusted certificate is in the result, running out of signers returns the path
            // built so far instead of failing.
            if (foundTrustedCertificate) {
                return result;
            }
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed "
                    + toVerify);
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }
    
    public boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // Names are compared first, so only a plausible signer goes through signature
        // verification. Any security exception from verify counts as not signed.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) return false;
        try {
            toVerify.verify(signingCert.getPublicKey());
        } catch (GeneralSecurityException ignored) {
            return false;
        }
        return true;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof CertChainCleaner
                && ((CertChainCleaner) other).trustRootIndex.equals(trustRootIndex);
    }
    
    @Override
    public int hashCode() {
        return trustRootIndex.hashCode();
    }
    
}
