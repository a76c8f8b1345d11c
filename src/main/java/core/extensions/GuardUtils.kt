/*
 * Builds paging configs, camera quirk lists and precertificate entries, caches Room coroutine
 * dispatchers, and supplies argument, null and state checks plus UTF-8 helpers. Each dispatcher is
 * made from the database's executor on first access and kept in backingFieldMap, so later reads
 * return the same object.
 */
package core.extensions

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import gm.ASN1InputStream
import gm.ASN1ObjectIdentifier
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Locale
import jk.asCoroutineDispatcher
import s.e_2
import t1.PagedList
import tk.CoroutineDispatcher
import u.a_2
import u.g_2
import v1.RoomDatabase
import y.Quirk
import y.a1_2

object GuardUtils {
    /**
     * A negative prefetchDistance or initialLoadSizeHint falls back to pageSize or pageSize * 3.
     * Example: pageSize 20 with defaults needs a maxSize of at least 20 + 2*20 = 60 unless it is
     * Int.MAX_VALUE. A prefetch of 0 passes only with placeholders enabled.
     */
    fun buildPagedListConfig(pageSize: Int, prefetchDistance: Int = pageSize, enablePlaceholders: Boolean = true, initialLoadSizeHint: Int = pageSize * 3, maxSize: Int = Int.MAX_VALUE): PagedList.Config {
        var temp1 = prefetchDistance
        var temp2 = initialLoadSizeHint
        require(pageSize >= 1) { "Page size must be a positive number" }
        if (temp1 < 0) {
            temp1 = pageSize
        }
        if (temp2 < 0) {
            temp2 = pageSize * 3
        }
        require(enablePlaceholders || temp1 != 0) { "Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0." }
        require(maxSize == Int.MAX_VALUE || maxSize >= pageSize + temp1 * 2) { "Maximum size must be at least pageSize + 2*prefetchDist, pageSize=$pageSize, prefetchDist=$temp1, maxSize=$maxSize" }
        return PagedList.Config(pageSize, temp1, enablePlaceholders, temp2, maxSize)
    }

    /**
     * Adds a_2 for LEGACY hardware, and adds g_2 when the lowercased device name is in g_2.a and
     * the level is in g_2.b. A missing hardware level throws at the !! below.
     */
    fun createCameraQuirks(characteristics: e_2): a1_2 {
        val allQuirks = ArrayList<Quirk>()
        val hwLevel = characteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        if (hwLevel != null && hwLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            allQuirks.add(a_2(characteristics))
        }
        characteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        val intValue = characteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)!!
        val b = g_2.a.contains(Build.DEVICE.lowercase(Locale.US))
        if (b && g_2.b.contains(intValue)) {
            allQuirks.add(g_2())
        }
        return a1_2(allQuirks)
    }
    val RoomDatabase.queryDispatcher: CoroutineDispatcher
        get() {
            // The first access creates the dispatcher from queryExecutor and stores it under this
            // key; later accesses read it back.
            var queryDispatcher = this.backingFieldMap["QueryDispatcher"]
            if (queryDispatcher == null) {
                queryDispatcher = this.queryExecutor.asCoroutineDispatcher()
                this.backingFieldMap["QueryDispatcher"] = queryDispatcher
            }
            return queryDispatcher as CoroutineDispatcher
        }
    val RoomDatabase.transactionDispatcher: CoroutineDispatcher
        get() {
            // Caches the dispatcher under its own key, separate from queryDispatcher, and builds
            // it over transactionExecutor.
            var dispatcher = this.backingFieldMap["TransactionDispatcher"]
            if (dispatcher == null) {
                dispatcher = this.transactionExecutor.asCoroutineDispatcher()
                this.backingFieldMap["TransactionDispatcher"] = dispatcher
            }
            return dispatcher as CoroutineDispatcher
        }

    @Throws(IOException::class, CertificateEncodingException::class)
    fun buildPrecertEntry(certificate: Certificate, preCertificate: Certificate): k3.b_2 {
        val asn1Stream = ASN1InputStream(certificate.encoded)
        val parsedIssuerCert = asn1Stream.use {
            tm.Certificate.getInstance(it.readObject())
        }
        val tbs = parsedIssuerCert.tbsCertificate
        // 2.5.29.35 is the authority key identifier extension
        val akiExtension = tbs.extensions?.getExtension(ASN1ObjectIdentifier("2.5.29.35"))

        return k3.b_2(tbs.issuer, preCertificate.publicKey.sha256Hash(), akiExtension, true)
    }

    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
    fun checkArgumentWithMessage(expression: Boolean, errorMessage: Any?) {
        if (!expression) throw IllegalArgumentException(errorMessage.toString())
    }
    fun checkNonNegative(value: Int): Int {
        if (value < 0) throw IllegalArgumentException()
        return value
    }
    fun <T> checkNotNull(reference: T?, errorMessage: Any?): T {
        return reference ?: throw NullPointerException(errorMessage.toString()) }
    fun checkState(expression: Boolean, errorMessage: String?) {
        if (!expression) throw IllegalStateException(errorMessage)
    }
    /**
     * Example: clamp(12, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
     */
    fun clamp(value: Int, lowerBound: Int, upperBound: Int) = if (value < lowerBound) lowerBound else if (value > upperBound) upperBound else value

    /**
     * Null input gives null, not an empty array.
     */
    fun toUtf8Bytes(str: String?): ByteArray? {
        if (str != null) {
            try {
                return str.toByteArray(Charsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                throw Error(e) // Can't happen
            }
        }
        return null
    }
    /**
     * True only for an X509Certificate whose non-critical extension OIDs include this one; a null
     * OID set gives false.
     */
    val Certificate.hasEmbeddedSct: Boolean
        get() = this is X509Certificate &&
                this.nonCriticalExtensionOIDs?.contains("1.3.6.1.4.1.11129.2.4.2") == true

    /**
     * Counts UTF-8 bytes rather than characters, so é gives 2; null gives 0.
     */
    fun utf8ByteLength(str: String?): Int {
        if (str != null) {
            try {
                return str.toByteArray(Charsets.UTF_8).size
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException()
            }
        }
        return 0
    }
}
