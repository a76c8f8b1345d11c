package com.renmetix.androidcore.content.magazine

import androidx.lifecycle.Observer
import app.databinding.FragmentMagazineBinding

class MagazineArticleObserver(
  private val fragment: MagazineFragment,
  private val binding: FragmentMagazineBinding
) : Observer<Long?> {

  override fun onChanged(value: Long?) {

    // Null counts are ignored.
    value ?: return
    val id = value
    // A new row makes the next cells update scroll the grid back to the top.
    if (fragment.viewModel.wasNewRowInserted( id ))
      binding.gridView.setPendingUpdate(true)
  }
}
