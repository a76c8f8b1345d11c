package app.tabs

import app.badge.Tab
import app.core.ActionQueue
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The tabs of the bottom navigation (the list the content binding keeps in its bottom_nav_tabs tag). */
fun BottomNavigationView.tabs(): List<Tab> = ActionQueue.TabHost(this).tabs
