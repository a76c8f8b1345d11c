/*
 * Setters for repeated content. A media item's image goes through loadImage with a cross-fade.
 * Meta fields become rows inflated into a LinearLayout, and each row is bound at once.
 */
@file:JvmMultifileClass
@file:JvmName("DataBindingPropertiesKt")

package app.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.article2.ArticleCellBase
import app.article3.MetaField
import app.html2.MediaItem
import app.style.LocalImageResource

// Item setters of the bindings (media images, meta field rows); the rest of DataBindingPropertiesKt is in DataBindingProperties.kt.

/** Loads the media item's image url (placeholder while loading / on failure; circular crops to a circle). */
fun bindImageItem(view: ImageView, item: MediaItem?, size: Int?, placeholder: LocalImageResource?, circular: Boolean?, skipProxy: Boolean) {
    // No placeholder colour and no tint are passed. keepScaleType is false and crossFade is true,
    // so the image is center-cropped unless circular and always fades in.
    loadImage(view, item?.getUrl(), placeholder, null, circular, null, false, true)
}

/** One article_meta_field_item row per meta field (variable 1 = the field, 6 = the cell style). */
fun bindMetaFields(layout: LinearLayout, fields: List<MetaField>?, style: ArticleCellBase?) {
    // The rows are rebuilt from scratch on every binding, so a null or empty list leaves the
    // layout empty.
    layout.removeAllViews()
    fields?.forEach { field ->
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(layout.context), field.layoutResId, layout, true)
        binding.setVariable(1, field)
        binding.setVariable(6, style)
        // Binds at once so the row shows its field right after inflation, not on the next frame.
        binding.executePendingBindings()
    }
}
