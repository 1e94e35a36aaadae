package app.tls.cert;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.tls.AddressPatterns;

/**
 * Matches a hostname only against subject alternative names of the peer's first certificate; the
 * subject common name is never read.
 */
public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();
    
    /**
     * Returns a list containing all of {@code certificate}'s IP address subject alternative names
     * followed by its DNS subject alternative names.
     */
    public static List<String> getAllSubjectAltNames(X509Certificate certificate) {
        List<String> ipAltNames = getSubjectAltNamesOfType(certificate, IP_TYPE);
        List<String> dnsAltNames = getSubjectAltNamesOfType(certificate, DNS_TYPE);
        List<String> result = new ArrayList<>(ipAltNames.size() + dnsAltNames.size());
        result.addAll(ipAltNames);
        result.addAll(dnsAltNames);
        return result;
    }
    
    /**
     * Returns the string values of entries with the given type tag; a missing extension or a parse
     * failure gives an empty list, and malformed entries are skipped.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltNameObject : subjectAltNames) {
                List<?> subjectAltName = (List<?>) subjectAltNameObject;
                // For some reason, this API returns Collection<List<?>>, but each list always has two
                // elements: the first an Integer, and the second a String.
                if (subjectAltName == null || subjectAltName.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) subjectAltName.get(0);
                if (altNameType == null) {
                    continue;
                }
                if (altNameType == type) {
                    String altName = (String) subjectAltName.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }
    
    /**
     * Returns {@code true} if {@code hostname} matches one of the subject alternative names of
     * {@code certificate}: IP address entries for an IP address, otherwise DNS entries, which may
     * start with a wildcard label {@code *.}.
     */
    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        // An IP address is compared only with IP entries, ignoring case, never with DNS entries.
        if (AddressPatterns.IP_ADDRESS.matcher(hostname).matches()) {
            List<String> altNames = getSubjectAltNamesOfType(certificate, IP_TYPE);
            for (int i = 0, size = altNames.size(); i < size; i++) {
                if (hostname.equalsIgnoreCase(altNames.get(i))) {
                    return true;
                }
            }
        } else {
            // Locale.US keeps lowercasing independent of the device locale, which could otherwise
            // change how letters such as "I" lowercase.
            String lowerCaseHostname = hostname.toLowerCase(Locale.US);
            for (String pattern : getSubjectAltNamesOfType(certificate, DNS_TYPE)) {
                // Basic sanity checks
                if ((lowerCaseHostname == null) || (lowerCaseHostname.length() == 0)
                        || (lowerCaseHostname.startsWith(".")) || (lowerCaseHostname.endsWith(".."))) {
                    // Invalid domain name
                    continue;
                }
                if ((pattern == null) || (pattern.length() == 0) || (pattern.startsWith("."))
                        || (pattern.endsWith(".."))) {
                    // Invalid pattern/domain name
                    continue;
                }
                
                // Normalize hostname and pattern by turning them into absolute domain names if they are not
                // yet absolute.
                String absoluteHostname = (lowerCaseHostname.endsWith(".")) ? lowerCaseHostname : lowerCaseHostname + '.';
                // The trailing dot makes "example.com" and "example.com." compare equal.
                String absolutePattern = (pattern.endsWith(".")) ? pattern : pattern + '.';
                absolutePattern = absolutePattern.toLowerCase(Locale.US);
                
                // Hostname and pattern are now absolute domain names.
                if (!absolutePattern.contains("*")) {
                    if (absoluteHostname.equals(absolutePattern)) {
                        return true;
                    }
                    continue;
                }
                
                // Only a single wildcard forming the whole leftmost label is supported, and "*." alone
                // matches nothing.
                if (!absolutePattern.startsWith("*.") || absolutePattern.indexOf('*', 1) != -1
                        || absoluteHostname.length() < absolutePattern.length() || "*.".equals(absolutePattern)) {
                    continue;
                }
                
                // For "*.example.com." the suffix is ".example.com."; the length check above
                // already rejects "example.com." itself.
                String suffix = absolutePattern.substring(1);
                if (!absoluteHostname.endsWith(suffix)) {
                    continue;
                }
                // The wildcard covers one label only, so no dot may come before the suffix.
                int suffixStart = absoluteHostname.length() - suffix.length();
                // Example: "a.b.example.com." leaves "a.b" before the suffix and its dot rejects
                // the match, while "a.example.com." passes.
                if (suffixStart > 0 && absoluteHostname.lastIndexOf('.', suffixStart - 1) != -1) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Subject alternative name type tag 7 is iPAddress.
     */
    private static final int IP_TYPE = 7;
    
    /**
     * Tag 2 is dNSName.
     */
    private static final int DNS_TYPE = 2;
    
    @Override
    public boolean verify(String host, SSLSession session) {
        // A session without a verified peer throws SSLPeerUnverifiedException, an SSLException, so
        // it reports false.
        try {
            Certificate[] certificates = session.getPeerCertificates();
            return verifyHostname(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
