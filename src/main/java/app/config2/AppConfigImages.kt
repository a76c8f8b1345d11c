package app.config2

import app.style.LocalImageResource

/**
 * The remote image the images config (layouts.images) names, or null when it names none.
 * LocalImageResource.loadDrawable maps the name to the configured file again, then falls back
 * to the bundled icons. The images config has no per-directory variants, so assetDir selects nothing.
 */
fun AppConfig.resolveImage(name: String, assetDir: String? = null): LocalImageResource? =
    if (images?.get(name) is String) LocalImageResource(name, null) else null
