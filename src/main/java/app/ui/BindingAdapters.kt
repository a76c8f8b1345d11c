/*
 * Builds a BindingListAdapter from one configuration callback. The callback fills a fresh
 * AdapterConfig; the adapter gets its bind listener and view type, and the same config backs the
 * ItemDiffCallback.
 */
@file:JvmName("BindingAdaptersKt")

package app.ui

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

/**
 * A list adapter whose binding, view type and diffing come from the callbacks that configure sets
 * on a fresh AdapterConfig; the view type is the layout id to inflate.
 */
@Suppress("UNCHECKED_CAST")
fun <I, B : ViewDataBinding> bindingListAdapter(configure: (AdapterConfig<I, B>) -> Unit): BindingListAdapter<I, B> {
    val config = AdapterConfig<I, B>()
    configure(config)
    return BindingListAdapter(
        config.bindListener,
        config.itemViewType,
        ItemDiffCallback(config as AdapterConfig<Any, ViewDataBinding>) as DiffUtil.ItemCallback<I>
    )
}
