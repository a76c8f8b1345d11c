package app.tabs

import app.badge.Tab
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R

/**
 * The tabs the bottom navigation was last built from (FragmentContentBinding keeps them in the
 * R.id.bottom_nav_tabs tag); empty before the first build.
 */
@Suppress("UNCHECKED_CAST")
fun BottomNavigationView.tabs(): List<Tab> = getTag(R.id.bottom_nav_tabs) as? List<Tab> ?: emptyList()
