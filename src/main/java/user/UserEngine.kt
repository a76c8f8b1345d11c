/*
 * Gives the current user, as held by the profile repository.
 */
package user

import app.net.ServiceFactory
import engine.user.User
import engine.user.UserProfileRepository
import storage.PreferencesManager

/** CoreApplication's authLoader; the one caller (MessengerNotificationsManager) reads currentUser(). */
class UserEngine(
        private val preferences: PreferencesManager,
        private val serviceFactory: ServiceFactory,
        private val userProfileRepository: UserProfileRepository) {

    /**
     * Returns null while the repository has no user.
     */
    fun currentUser(): User? = userProfileRepository.currentUser
}
