/*
 * Shows a fixed screen whose layout comes from a two-text binding and has no view model or
 * observers. The view is inflated without attaching it to the container, since the fragment
 * manager attaches the returned root itself.
 */
package com.renmetix.androidcore.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.TwoTextBinding as FragmentAppDisabledBinding

/**
 * Informs the user that the app has been disabled.
 *
 */
public class AppDisabledFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val binding = FragmentAppDisabledBinding.inflate(inflater, container, false)
    return binding.root
  }

}
