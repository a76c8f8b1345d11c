/*
 * Holds a report level before and after a version point, with equality and hashing written by
 * hand. sinceVersion defaults to c_2(1, 0, 0) and reportLevelAfter defaults to reportLevelBefore,
 * so STRICT has the same level on both sides.
 */
package jvm.nullability

import qh.c_2

class NullabilityAnnotationStatus(
    val reportLevelBefore: PollBindingBase,

    val sinceVersion: c_2? = c_2(1, 0, 0),

    val reportLevelAfter: PollBindingBase = reportLevelBefore,
) {
    companion object {
        val STRICT = NullabilityAnnotationStatus(
            PollBindingBase.STRICT
        )
    }

    override fun hashCode(): Int {
        var result = reportLevelBefore.hashCode()
        // A null sinceVersion adds 0 here, so the hash is still defined when no version is set.
        result = 31 * result + (sinceVersion?.g ?: 0)
        result = 31 * result + reportLevelAfter.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullabilityAnnotationStatus) {
            return false
        }
        if (reportLevelBefore != other.reportLevelBefore) {
            return false
        }
        // Versions are compared with their own equals, and two null versions count as equal.
        if (sinceVersion != other.sinceVersion) {
            return false
        }
        if (reportLevelAfter != other.reportLevelAfter) {
            return false
        }

        return true
    }

    override fun toString(): String =
        "JavaNullabilityAnnotationsStatus(reportLevelBefore=$reportLevelBefore, sinceVersion=$sinceVersion, " +
        "reportLevelAfter=$reportLevelAfter)"
}
