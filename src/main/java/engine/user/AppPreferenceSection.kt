/*
 * Two preference sections, where key holds the lowercase segment that names each one.
 */
package engine.user

/**
 * The sections of the user's app preferences: User.setAppPreference/getAppPreference store a value under
 * "app.<key>.<name>" of the profile (PollCell keeps its expanded state under INSERTS).
 */
enum class AppPreferenceSection(val key: String) {
    GENERAL("general"),
    INSERTS("inserts")
}
