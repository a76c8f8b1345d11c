package com.renmetix.androidcore.content.magazine

import androidx.lifecycle.Observer

class MagazineMapObserver : Observer<Map<*, *>?> {

  /**
   * Has no effect when the map changes.
   */
  override fun onChanged(value: Map<*, *>?) {
    // The map is observed, but its contents are not used here.
  }
}
