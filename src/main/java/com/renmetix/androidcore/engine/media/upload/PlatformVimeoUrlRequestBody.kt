package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonClass

/**
 * A missing approach key takes the default "tus"; an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
class PlatformVimeoUrlRequestBody(

    /** Upload approach, "tus" when not given. */
    val approach: String? = "tus",

    /** Size of the video. */
    val size: String
)
