/*
 * Test application that prepares the key store and device id that CoreApplication needs, then
 * starts it normally.
 */
package com.renmetix.androidcore

import android.provider.Settings
import start.FakeAndroidKeyStore

/**
 * Robolectric creates this instead of CoreApplication (it looks for Test<ApplicationClass> in the same package):
 * the JVM has no AndroidKeyStore, which CoreApplication's encrypted preferences need, so the in-memory one is
 * installed before the object graph is built; a Robolectric device has no android_id, which the query parameters need,
 * so one is set as a device would have it.
 */
class TestCoreApplication : CoreApplication() {
    override fun onCreate() {
        // This must come before super.onCreate(), which creates the encrypted preferences.
        FakeAndroidKeyStore.install()
        // A fixed ANDROID_ID gives every test run the same device value.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        super.onCreate()
    }
}
