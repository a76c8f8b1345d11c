package com.renmetix.androidcore

import start.FakeAndroidKeyStore

/**
 * Robolectric creates this instead of CoreApplication (it looks for Test<ApplicationClass> in the same package):
 * the JVM has no AndroidKeyStore, which CoreApplication's encrypted preferences need, so the in-memory one is
 * installed before the object graph is built.
 * Goes to src/test/java/com/renmetix/androidcore/ once CoreApplication is in the build (and named in the manifest).
 */
class TestCoreApplication : CoreApplication() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        super.onCreate()
    }
}
