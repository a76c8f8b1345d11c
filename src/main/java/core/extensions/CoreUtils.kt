/*
 * Decodes protocol-buffer wire data from byte arrays and handles a few other binary encodings.
 * Each reader takes an array and a start offset and returns the offset just past what it consumed.
 * The decoded value goes into the shared l3_2 state: 32-bit varints in a, 64-bit varints in b, and
 * strings, bytes and messages in c. A caller must therefore read the state before the next read
 * overwrites it. Alongside these sit lazily created shared executors, a permission check,
 * certificate timestamp parsing and small helpers.
 */
package core.extensions

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import gm.ASN1OctetString
import gm.ASN1Primitive
import gm.DEROctetString
import ho.Asn1Streams
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import kotlin.math.ceil
import kotlin.math.log2
import kotlin.math.pow
import y5.a6_2
import y5.c7_2
import y5.l3_2
import y5.o4_2
import y5.p4_2
import y5.p6_2
import y5.s5_2
import y5.t3_2
import y5.u4_2
import y5.v4_2
import y5.w2_2
import y5.x2_2
import y5.x4_2
import y5.y2_2

object CoreUtils {
    /**
     * Reads the value of one field whose tag was already consumed, stores it in unknownFields
     * under that tag, and returns the offset after it. The tag's low three bits pick the wire
     * type: 0 is a varint, 1 is eight bytes, 2 is length-prefixed bytes, 3 is a group and 5 is
     * four bytes. Types 4, 6 and 7 reach the else branch and throw, and a field number of zero is
     * rejected first.
     */
    fun parseField(tag: Int, bytes: ByteArray, start: Int, limit: Int, unknownFields: p6_2, state: l3_2): Int {
        var pos = start
        if (tag ushr 3 == 0) {
            throw x4_2("Protocol message contained an invalid tag (zero).")
        }
        when (tag and 7) {
            0 -> {
                pos = readVarint64(bytes, pos, state)
                unknownFields.c(tag, state.b)
            }
            1 -> {
                unknownFields.c(tag, readLittleEndianLong(bytes, pos))
                pos += 8
            }
            2 -> {
                pos = readVarint(bytes, pos, state)
                val size = state.a
                if (size < 0) {
                    throw x4_2.b()
                } else if (size > bytes.size - pos) {
                    throw x4_2.a()
                } else if (size == 0) {
                    unknownFields.c(tag, t3_2.h)
                } else {
                    unknownFields.c(tag, t3_2.t(bytes, pos, size))
                }
                pos += size
            }
            3 -> {
                // A group ends with the matching end-group tag
                val endTag = (tag and 7.inv()) or 4
                var innerTag = 0
                val subFields = p6_2.a()
                // Example: tag 0x0B (field 1, group start) gives endTag 0x0C. Inner fields are
                // parsed recursively into subFields. Running out of input before endTag appears,
                // or overrunning limit, throws.
                while (pos < limit) {
                    pos = readVarint(bytes, pos, state)
                    innerTag = state.a
                    if (innerTag == endTag) {
                        break
                    }
                    pos = parseField(innerTag, bytes, pos, limit, subFields, state)
                }
                if (pos > limit || innerTag != endTag) {
                    throw x4_2.c()
                }
                unknownFields.c(tag, subFields)
            }
            5 -> {
                unknownFields.c(tag, readLittleEndianInt(bytes, pos))
                pos += 4
            }
            else -> {
                throw x4_2("Protocol message contained an invalid tag (zero).")
            }
        }
        return pos
    }

    /**
     * Returns -1 if the permission is denied or no package exists for the uid, -2 if its app op is
     * not allowed, and 0 otherwise. A permission with no app op is decided by the runtime check
     * alone.
     */
    fun checkOpPermission(ctx: Context, permission: String): Int {
        val pid: Int = android.os.Process.myPid()
        val uid: Int = android.os.Process.myUid()
        var pkg: String? = ctx.packageName
        if (ctx.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return -1
        }
        val op = AppOpsManager.permissionToOp(permission)
        if (op == null) {
            return 0
        } else {
            if (pkg == null) {
                val packages = ctx.packageManager.getPackagesForUid(uid)
                if (packages == null || packages.isEmpty()) {
                    return -1
                } else {
                    pkg = packages[0]
                }
            }
            // Any mode other than MODE_ALLOWED, such as ignored or default, yields -2.
            val opMod = ctx.getSystemService<AppOpsManager>(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, pkg)
            return if (opMod == AppOpsManager.MODE_ALLOWED) {
                0
            } else {
                -2
            }
        }
    }
    /**
     * Creates a single a0.a_2 on first use. The null check is repeated inside the class lock so
     * threads racing past the first check still create only one.
     */
    val backgroundExecutor: Executor
        get() {
            if (a0.a_2.g == null) {
                synchronized (a0.a_2::class.java) {
                    if (a0.a_2.g == null) {
                        a0.a_2.g = a0.a_2()
                    }
                }
            }
            return a0.a_2.g
        }
    val defaultExecutor: Executor
        get() {
            if (a0.c_2.h == null) {
                synchronized(a0.c_2::class.java) {
                    if (a0.c_2.h == null) {
                        a0.c_2.h = a0.c_2()
                    }
                }
            }
            return a0.c_2.h
        }

    /**
     * Gathers every l2.c_2 entry whose e() equals name and returns true if any of them returns
     * true from c(). A name matching no entry throws rather than reading as false.
     */
    fun isFeatureEnabled(name: String): Boolean {
        val featureSet = HashSet<l2.a_2>()
        featureSet.addAll(listOf(*l2.c_2.values()))
        val featuresWithName = HashSet<l2.a_2>()
        for (feature in featureSet) {
            if (feature.e() == name) {
                featuresWithName.add(feature)
            }
        }
        if (featuresWithName.isEmpty()) {
            throw RuntimeException("Unknown feature $name")
        }
        for (feature in featuresWithName) {
            if (feature.c()) {
                return true
            }
        }
        return false
    }
    /**
     * Uses the same double-checked lock as the executors above. The Handler is given the main
     * looper explicitly, so the first caller may be on any thread.
     */
    val mainScheduledExecutor: ScheduledExecutorService
        get() {
            if (a0.d_2.a == null) {
                synchronized(a0.d_2::class.java) {
                    if (a0.d_2.a == null) {
                        a0.d_2.a = a0.b_2(Handler(Looper.getMainLooper()))
                    }
                }
            }
            return a0.d_2.a
        }

    @Throws(d3.b_2::class, IOException::class)
    fun X509Certificate.signedCertificateTimestamps(): List<e3.h_2> {
        val q = ASN1OctetString.getInstance(this.getExtensionValue("1.3.6.1.4.1.11129.2.4.2"))
        val parsed = ASN1Primitive.fromByteArray(q.octets)
        val d1 = parsed as DEROctetString
        val contents = d1.octets
        val scts = ArrayList<e3.h_2>()
        val data = ByteArrayInputStream(contents)
        // Ignore the total sum of bytes all the SCTs take up.
        Asn1Streams.readLength(data)
        // Each pass consumes one entry; the loop ends once two or fewer bytes remain.
        while (data.available() > 2) {
            val len = Asn1Streams.readLength(data)
            val sct: ByteArray = Asn1Streams.readContents(len, data)
            val sctData = ByteArrayInputStream(sct)
            // We support read SCT v1
            val sctVersion = readNumber(sctData, 1).toInt()
            // A version byte matching no entry stays UNKNOWN_VERSION and so throws below like any
            // non-V1 version.
            var version = e3.l_2.UNKNOWN_VERSION
            for (v in e3.l_2.values()) {
                if (v.g == sctVersion) {
                    version = v
                    break
                }
            }
            if (version != e3.l_2.V1) {
                throw d3.b_2("Unknown version: $version")
            }
            val logId: ByteArray = readBytesExactly(sctData, 32)
            val timestamp = readNumber(sctData, 8)
            val extraData: ByteArray = readVariableLengthData(sctData, 65535)
            val extensions = h3.a_2.a(sctData)
            val sct1 = e3.h_2(version, e3.d_2(logId), timestamp, extensions, extraData)
            scts.add(sct1)
        }
        return scts.toList()
    }

    /**
     * Example: a maxLength of 65535 gives log2 of about 15.99, divided by 8 about 1.99, rounded up
     * to a 2-byte prefix. Data longer than maxLength fails the require.
     */
    fun OutputStream.writeLengthPrefixedBytes(data: ByteArray, maxLength: Int) {
        require(data.size <= maxLength)
        val bytesNeeded: Int = ceil(log2(maxLength.toDouble()) / 8).toInt()
        writeUint(data.size.toUInt().toLong(), bytesNeeded)
        write(data, 0, data.size)
    }

    /**
     * Decodes a varint-prefixed run with c7_2.a.f into state.c, and zero length stores an empty
     * string. Unlike readBytes, it never compares the length with the bytes left.
     */
    fun readByteSlice(data: ByteArray, start: Int, state: l3_2): Int {
        var pos = start
        pos = readVarint(data, pos, state)
        val len = state.a
        if (len < 0) {
            throw x4_2.b()
        } else if (len == 0) {
            state.c = ""
            return pos
        } else {
            state.c = c7_2.a.f(data, pos, len)
            return pos + len
        }
    }

    /**
     * Fills a fresh instance from r(4, null, null) through A over [position, limit), then calls e
     * on it and leaves it in state.c. It returns A's end offset.
     */
    fun parseMessageField(targetField: a6_2<*>, data: ByteArray, position: Int, endGroup: Int, limit: Int, state: l3_2): Int {
        val schema = targetField as s5_2<Any?>
        val newInstance: Any? = (schema.e as o4_2<*, *>).r(4, null, null)
        val pos: Int = schema.A(newInstance, data, position, endGroup, limit, state)
        schema.e(newInstance)
        state.c = newInstance
        return pos
    }

    /**
     * Appends "null", or the simple name followed by '{' and the hex identity hash, such as
     * Foo{1b6d3586. Anonymous classes have an empty simple name, so the text after the last '.' of
     * the full name, such as Outer$1, is used instead.
     */
    fun appendObjectIdentity(target: Any?, builder: StringBuilder) {
        val str = if (target == null) "null"
        else {
            var simpleName = target.javaClass.simpleName
            if (simpleName.length <= 0) {
                simpleName = target.javaClass.name
                val lastIndexOf = simpleName.lastIndexOf('.')
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            Integer.toHexString(System.identityHashCode(target))
        }
        builder.append(str)
    }

    /**
     * Alternates characters starting with str1, so ace and bd give abcde. str1 must be as long as
     * str2 or one longer, otherwise it throws.
     */
    fun interleaveStrings(str1: String, str2: String): String {
        if (str1.length - str2.length >= 0 && str1.length - str2.length <= 1) {
            val sb = StringBuilder(str1.length + str2.length)
            for (i in str1.indices) {
                sb.append(str1[i])
                if (str2.length > i) {
                    sb.append(str2[i])
                }
            }
            return sb.toString()
        }
        throw IllegalArgumentException("Invalid input received")
    }

    /**
     * Writes value as unsigned big-endian in exactly bytes bytes. Because and and shr apply left
     * to right, each byte is masked and then shifted down. Example: 0x1234 in 2 bytes writes 0x12
     * then 0x34, while 256 in 1 byte fails the second require.
     */
    fun OutputStream.writeUint(value: Long, bytes: Int) {
        require(value >= 0)
        require(value < 256.0.pow(bytes)) { "Value $value cannot be stored in $bytes bytes" }
        var remaining = bytes
        while (remaining > 0) {
            write(((0xFFL shl (8 * (remaining - 1))) and value shr (8 * (remaining - 1))).toInt())
            remaining--
        }
    }

    /**
     * Returns o plus one for o from 0 to 4, and 1 for anything else: 2 gives 3 and 7 gives 1.
     */
    fun lookupValue(o: Int): Int {
        for (b in intArrayOf(1, 2, 3, 4, 5)) {
            if (b - 1 == o) {
                return b
            }
        }
        return 1
    }

    /**
     * A first byte with its top bit clear is the whole value; otherwise readVarintSlow continues
     * from that byte.
     */
    fun readVarint(data: ByteArray, position: Int, state: l3_2): Int {
        var pos = position
        val first: Byte = data[pos++]
        if (first >= 0) {
            state.a = first.toInt()
            return pos
        }
        val readVarintSlow: Int = readVarintSlow(first.toInt(), data, pos, state)
        return readVarintSlow
    }

    /**
     * Already-wrapped x2_2 or y2_2 values come back unchanged, so repeated calls don't stack
     * wrappers. Serializable ones get x2_2, and all others get y2_2.
     */
    fun <T> toSerializableWrapper(valueWrapper: w2_2<T>): w2_2<T> {
        val returnValueWrapper: w2_2<T>
        if (valueWrapper is y2_2<*>) {
            return valueWrapper
        }
        if (valueWrapper is x2_2<*>) {
            return valueWrapper
        }
        returnValueWrapper = if (valueWrapper is Serializable) {
            x2_2<T>(valueWrapper)
        } else {
            y2_2<T>(valueWrapper)
        }
        return returnValueWrapper
    }

    /**
     * Identity covers two nulls; otherwise equals decides, and a null a with a non-null b gives
     * false.
     */
    fun objectsEqual(a: Any?, b: Any?): Boolean = (a === b) || (a != null && a == b)

    /**
     * Adds seven bits per byte, least significant first, until a byte with its top bit clear.
     * Example: 300 is encoded as 0xAC 0x02; 0xAC and 0x7F gives 44, plus 2 shl 7 gives 300.
     */
    fun readVarintSlow(value: Int, data: ByteArray, position: Int, state: l3_2): Int {
        var result = value and 0x7F
        var pos = position
        var b = data[pos++]
        if (b >= 0) {
            state.a = result or (b.toInt() shl 7)
            return pos
        }
        result = result or ((b.toInt() and 0x7F) shl 7)
        b = data[pos++]
        if (b >= 0) {
            state.a = result or (b.toInt() shl 14)
            return pos
        }
        result = result or ((b.toInt() and 0x7F) shl 14)
        b = data[pos++]
        if (b >= 0) {
            state.a = result or (b.toInt() shl 21)
            return pos
        }
        result = result or ((b.toInt() and 0x7F) shl 21)
        b = data[pos++]
        if (b >= 0) {
            state.a = result or (b.toInt() shl 28)
            return pos
        }
        result = result or ((b.toInt() and 0x7F) shl 28)
        // Skip the remaining bytes of a varint longer than 32 bits
        while (data[pos++] < 0) {
        }
        state.a = result
        return pos
    }

    /**
     * Works the same way as readVarintSlow but accumulates up to 64 bits in a Long, stores the
     * result in state.b and returns the offset after the last byte.
     */
    fun readVarint64(data: ByteArray, position: Int, state: l3_2): Int {
        var pos = position + 1
        val first = data[position].toLong()
        if (first >= 0L) {
            state.b = first
            return pos
        }
        var b = data[pos++]
        var result = (first and 0x7FL) or ((b.toInt() and 0x7F).toLong() shl 7)
        var shift = 7
        while (b < 0) {
            b = data[pos++]
            shift += 7
            result = result or ((b.toInt() and 0x7F).toLong() shl shift)
        }
        state.b = result
        return pos
    }

    /**
     * Builds the value least significant byte first, masking each byte with 255 so its sign
     * doesn't spread. Example: 01 02 00 00 gives 513.
     */
    fun readLittleEndianInt(data: ByteArray, i: Int): Int = ((data[i].toInt() and 255)
            or ((data[i + 1].toInt() and 255) shl 8) or ((data[i + 2].toInt() and 255) shl 16)
            or ((data[i + 3].toInt() and 255) shl 24))

    fun readLittleEndianLong(dataArray: ByteArray, position: Int): Long {
        val i: Int = position
        return ((dataArray[i].toLong() and 255L)
                or ((dataArray[i + 1].toLong() and 255L) shl 8)
                or ((dataArray[i + 2].toLong() and 255L) shl 16)
                or ((dataArray[i + 3].toLong() and 255L) shl 24)
                or ((dataArray[i + 4].toLong() and 255L) shl 32)
                or ((dataArray[i + 5].toLong() and 255L) shl 40)
                or ((dataArray[i + 6].toLong() and 255L) shl 48)
                or ((dataArray[i + 7].toLong() and 255L) shl 56))
    }

    fun readString(data: ByteArray, position: Int, state: l3_2): Int {
        var pos = position
        pos = readVarint(data, (pos), state)
        val i = state.a
        if (i < 0) {
            throw x4_2.b()
        } else if (i == 0) {
            state.c = ""
            return pos
        } else {
            state.c = String(data, pos, i, v4_2.a)
            return pos + i
        }
    }

    /**
     * A negative length and one running past the array throw different x4_2 errors, and zero
     * length reuses t3_2.h.
     */
    fun readBytes(data: ByteArray, position: Int, state: l3_2): Int {
        var pos = position
        pos = readVarint(data, pos, state)
        val size = state.a
        if (size < 0) {
            throw x4_2.b()
        } else if (size > data.size - pos) {
            throw x4_2.a()
        } else if (size == 0) {
            state.c = t3_2.h
            return pos
        } else {
            state.c = t3_2.t(data, pos, size)
            return pos + size
        }
    }

    /**
     * Decodes the length varint inline and requires it to fit between pos and limit. A new message
     * from targetField.a() is filled by h over [pos, pos+length), finished by e and left in
     * state.c. It returns the message's end offset.
     */
    fun <T> readMessage(targetField: a6_2<T>, data: ByteArray, position: Int, limit: Int, state: l3_2): Int {
        var pos = position
        val temp = data[pos++]
        var val1: Int = temp.toInt()
        if (temp < 0) {
            pos = readVarintSlow(val1, data, pos, state)
            val1 = state.a
        }
        if (val1 >= 0 && val1 <= limit - pos) {
            val message = targetField.a()
            val endGroup = val1 + pos
            targetField.h(message, data, pos, endGroup, state)
            targetField.e(message)
            state.c = message
            return endGroup
        } else {
            throw x4_2.a()
        }
    }

    /**
     * Collects consecutive unpacked values for one tag into a p4_2. When the next tag differs, it
     * returns the offset before that tag so the caller reads the tag again, and it stops at once
     * on reaching endGroup.
     */
    fun readRepeatedVarint(targetField: Int, data: ByteArray, position: Int, endGroup: Int, repeatedFieldList: u4_2<*>, state: l3_2): Int {
        val intList = repeatedFieldList as p4_2
        var pos = readVarint(data, position, state)
        while (true) {
            intList.h(state.a)
            if (pos >= endGroup) {
                return pos
            }
            val next = readVarint(data, pos, state)
            if (targetField != state.a) {
                break
            }
            pos = readVarint(data, next, state)
        }
        return pos
    }

    /**
     * A final varint ending past the declared byte length throws.
     */
    fun readPackedVarint(data: ByteArray, position: Int, repeatedFieldList: u4_2<*>, state: l3_2): Int {
        val protoArray = repeatedFieldList as p4_2
        val current: Int = readVarint(data, position, state)
        val end: Int = current + state.a
        var temp: Int = current
        while (temp < end) {
            temp = readVarint(data, (temp), state)
            protoArray.h(state.a)
        }
        if (temp != end) {
            throw x4_2.a()
        }
        return temp
    }

    /**
     * Uses the same tag-peeking loop as readRepeatedVarint, adding each message that readMessage
     * leaves in state.c.
     */
    fun <T> readRepeatedMessage(targetField: a6_2<T>, tag: Int, data: ByteArray, position: Int, endGroup: Int, repeatedFieldList: u4_2<*>, state: l3_2): Int {
        var pos: Int = readMessage(targetField, data, position, endGroup, state)
        while (true) {
            (repeatedFieldList as MutableList<Any?>).add(state.c)
            if (pos >= endGroup) {
                return pos
            }
            val newPos: Int = readVarint(data, pos, state)
            if (tag != state.a) {
                break
            }
            pos = readMessage(targetField, data, newPos, endGroup, state)
        }
        return pos
    }
}
