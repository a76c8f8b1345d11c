@file:JvmName("ContextualLookupKt")

package app.context

import app.config2.AppConfig
import app.config2.ConfigFolder
import json.JsonValue
import json.getJsonValue

/**
 * A screen's value of a config field (ChannelContext layout "type"/"params"/"channelThumbType", ArticleContext
 * "articleCellType"/"type"): the field of the folder's values. Contextual overrides for the screen are not applied
 * (no selector matching of the "contextual" folder exists yet, as in app.feature.FeatureConfig).
 */
fun AppConfig.lookup(screenContext: ScreenContext, folder: ConfigFolder = ConfigFolder.LAYOUT, fieldName: String): JsonValue? =
    valuesFor(folder)?.getJsonValue(fieldName)
