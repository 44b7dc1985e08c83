/*
 * Shared class-level and per-test hooks that wrap every test of its subclasses.
 */
package io.belvinor.uufriends

import com.facebook.soloader.SoLoader
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Base of the tests that run the app under Robolectric: React Native's native libraries can't load here, so SoLoader
 * is in test mode before the app starts; each test stands for one process, so Koin is stopped after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    companion object {
        @BeforeClass
        @JvmStatic
        fun soLoaderInTestMode() {
            SoLoader.setInTestMode()
        }
    }

    /**
     * Koin's context is global to the JVM and startKoin fails while one is running, so each test
     * must stop it before the next starts Koin again.
     */
    @After
    fun endProcess() {
        stopKoin()
    }
}
