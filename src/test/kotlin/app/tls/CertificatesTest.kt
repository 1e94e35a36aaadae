/*
 * Checks host name matching against the leaf certificate of the test chain, and checks that the
 * chain cleaner completes a chain only when its root is in the trust index.
 */
package app.tls

import app.tls.cert.BasicTrustRootIndex
import app.tls.cert.CertChainCleaner
import app.tls.cert.OkHostnameVerifier
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** chain.pem: leaf (www.example.test, *.api.example.test, 10.0.0.1), intermediate, root. */
class CertificatesTest {
    /**
     * The certificates keep the file's order, so indices 0, 1 and 2 are the leaf, the intermediate
     * and the root.
     */
    private val certs = javaClass.getResourceAsStream("chain.pem")!!.use {
        CertificateFactory.getInstance("X.509").generateCertificates(it).map { c -> c as X509Certificate }
    }
    private val leaf = certs[0]

    @Test
    fun hostnameVerifierMatchesSubjectAltNames() {
        val verifier = OkHostnameVerifier.INSTANCE
        // Upper-case letters still match.
        assertTrue(verifier.verifyHostname("WWW.example.test", leaf))
        assertTrue(verifier.verifyHostname("v1.api.example.test", leaf))
        // A wildcard covers a single label only, so a name with two labels before api fails.
        assertFalse(verifier.verifyHostname("a.b.api.example.test", leaf))
        assertFalse(verifier.verifyHostname("other.example.test", leaf))
        // An IP address must equal a listed address exactly.
        assertTrue(verifier.verifyHostname("10.0.0.1", leaf))
        assertFalse(verifier.verifyHostname("10.0.0.2", leaf))
    }

    @Test
    fun chainCleanerEndsAtTrustedRoot() {
        val cleaner = CertChainCleaner(BasicTrustRootIndex(certs[2]))
        // Only the leaf and the intermediate are sent; the cleaner must add the trusted root to
        // return all three.
        val sent: List<Certificate> = listOf(leaf, certs[1])
        assertEquals(certs, cleaner.cleanChain(sent, "www.example.test"))
    }

    @Test(expected = SSLPeerUnverifiedException::class)
    fun chainCleanerRefusesChainWithoutTrustedRoot() {
        // An empty index trusts no root, so the same chain is refused.
        CertChainCleaner(BasicTrustRootIndex()).cleanChain(listOf<Certificate>(leaf, certs[1]), "www.example.test")
    }
}
