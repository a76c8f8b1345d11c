/*
 * Holds issuer details for a certificate, with equality overridden so that two instances whose key
 * hash bytes match compare equal.
 */
package certificate.verifier.model

import extension.AuthorityKeyIdentifier
import name.CertificateName

data class IssuerInformation(
    val name: CertificateName? = null,
    val keyHash: ByteArray,
    val x509authorityKeyIdentifier: AuthorityKeyIdentifier? = null,
    val issuedByPreCertificateSigningCert: Boolean
) {
    override fun hashCode(): Int {
        var result = name.hashCode()
        // keyHash is hashed by content to agree with equals. A null name or identifier contributes
        // 0 through Kotlin's nullable hashCode.
        result = 31 * result + keyHash.contentHashCode()
        result = 31 * result + x509authorityKeyIdentifier.hashCode()
        result = 31 * result + issuedByPreCertificateSigningCert.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only instances of exactly this class can be equal.
        if (javaClass != other?.javaClass) return false

        other as IssuerInformation

        if (name != other.name) return false
        if (!keyHash.contentEquals(other.keyHash)) return false
        if (x509authorityKeyIdentifier != other.x509authorityKeyIdentifier) return false
        if (issuedByPreCertificateSigningCert != other.issuedByPreCertificateSigningCert) return false

        return true
    }
}
