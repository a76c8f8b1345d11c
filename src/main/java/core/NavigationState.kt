/*
 * Holds four independent LiveData slots, one for each kind of activity-bound work. Each slot keeps
 * only its latest value, so a second post before the observer runs replaces the first.
 */
package core

import androidx.lifecycle.MutableLiveData
import app.ui.ActivityResultListener
import app.ui.FragmentAttachListener
import app.ui.PermissionResultListener
import app.ui.UriConsumer

/**
 * The app-wide queue of work that needs the activity: CoreActivity observes each LiveData and
 * hands the latest value the activity (attach listeners), its next deep link (URI consumers) or
 * its activity and permission results.
 */
class NavigationState {
    val stateLiveData = MutableLiveData<FragmentAttachListener>()
    val deepLinkLiveData = MutableLiveData<UriConsumer>()
    val activityResultLiveData = MutableLiveData<ActivityResultListener>()
    val permissionLiveData = MutableLiveData<PermissionResultListener>()
}
