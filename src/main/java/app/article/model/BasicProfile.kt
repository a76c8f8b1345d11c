package app.article.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in bundles; only uid is required, every display field may be null.
 */
@Parcelize
data class BasicProfile(
    val uid: String,
    val fullName: String? = null,
    val lastName: String? = null,
    val jobTitle: String? = null,
    val picture: String? = null,
) : Parcelable
