/*
 * Indexes trusted root certificates by subject name so that an issuer can be found for a given
 * certificate. The constructor groups the roots by subject. findIssuer looks up the certificate's
 * issuer name in that map and returns the first root whose public key verifies the certificate's
 * signature. Equality and hash code follow the map's contents only.
 */
package app.tls.cert;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import app.tls.TrustRootIndex;

public final class BasicTrustRootIndex implements TrustRootIndex {
    /**
     * Insertion-ordered sets keep roots that share a subject in argument order, which is the order
     * findIssuer tries them in.
     */
    public final Map<X500Principal, Set<X509Certificate>> certificatesByIssuer
            = new LinkedHashMap<>();
    
    public BasicTrustRootIndex(X509Certificate... trustRootCertificates) {
        for (X509Certificate certificate : trustRootCertificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set<X509Certificate> certificates = certificatesByIssuer.get(subject);
            if (certificates == null) {
                certificates = new LinkedHashSet<>(1);
                certificatesByIssuer.put(subject, certificates);
            }
            // A certificate equal to one already added is not stored twice.
            certificates.add(certificate);
        }
    }
    
    @Override
    public X509Certificate findIssuer(X509Certificate certificate) {
        X500Principal issuer = certificate.getIssuerX500Principal();
        Set<X509Certificate> issuers = certificatesByIssuer.get(issuer);
        if (issuers == null) return null;
        
        for (X509Certificate issuerCertificate : issuers) {
            PublicKey issuerPublicKey = issuerCertificate.getPublicKey();
            // Any verification failure, such as a wrong key or a bad signature, moves on to the
            // next candidate. The method returns null when no root matches by name and also
            // verifies.
            try {
                certificate.verify(issuerPublicKey);
                return issuerCertificate;
            } catch (Exception ignored) {
            }
        }
        
        return null;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof BasicTrustRootIndex
                && ((BasicTrustRootIndex) other).certificatesByIssuer.equals(certificatesByIssuer);
    }
    
    @Override
    public int hashCode() {
        return certificatesByIssuer.hashCode();
    }
    
}
