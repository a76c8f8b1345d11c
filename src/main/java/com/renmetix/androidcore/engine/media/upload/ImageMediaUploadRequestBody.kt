package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonClass

/**
 * Moshi uses the generated adapter instead of reflection for this class.
 */
@JsonClass(generateAdapter = true)
class ImageMediaUploadRequestBody(

    val image: String,

    /** The MIME type of the image. */
    val mimeType: String
)
