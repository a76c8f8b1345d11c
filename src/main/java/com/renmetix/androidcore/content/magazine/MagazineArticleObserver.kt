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
    // The grid is refreshed only when the view model reports the insert as accepted.
    if (fragment.viewModel.wasNewRowInserted( id ))
      binding.gridView.refresh()
  }
}
