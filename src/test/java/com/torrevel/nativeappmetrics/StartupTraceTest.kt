/*
 * Runs StartupTrace through separate start-up cases on Robolectric and checks what it records. The
 * cases are a timed cold start, a slow start, a start that goes to the background, an empty
 * first-activity check, and a context that is not the application.
 */
package com.torrevel.nativeappmetrics

import android.app.Activity
import android.content.ContextWrapper
import android.os.Looper
import android.os.SystemClock
import androidx.startup.InitializationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import torrevel.android.MainActivity

// Each class is one cold start, in a JVM of its own (reuseForks=false), as a device starts a process.

private fun createProviders() {
    // StartupTimeProvider's onCreate starts the trace and posts FirstActivityCheck to the main
    // looper.
    Robolectric.setupContentProvider(StartupTimeProvider::class.java)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

private fun advanceClock(millis: Long) = SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + millis)

@RunWith(RobolectricTestRunner::class)
class ColdStartTest {
    @Test
    fun timesTheStartUpToTheFirstResumeOfMainActivity() {
        createProviders()
        // The clock moves 2,500 ms before any activity, so the recorded duration must be at least
        // that.
        advanceClock(2_500)
        Robolectric.buildActivity(Activity::class.java).setup()
        // A plain Activity does not end the trace; only MainActivity's first resume does.
        assertNull(StartupTrace.coldStartDuration)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(StartupTrace.coldStartDuration!! >= 2_500)
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("Cold start finished after ") })
        // Once the trace finishes, StartupTrace is expected to be gone from the application's
        // lifecycle callbacks, which are read by reflection.
        assertFalse(StartupTrace in ReflectionHelpers.getField<List<Any>>(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks"))
    }
}

@RunWith(RobolectricTestRunner::class)
class SlowStartTest {
    @Test
    fun recordsNothingWhenTheFirstActivityComesAfterAMinute() {
        createProviders()
        // 60,001 ms is one more than a minute.
        advanceClock(60_001)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(StartupTrace.slowStartDetected)
        assertNull(StartupTrace.coldStartDuration)
    }
}

@RunWith(RobolectricTestRunner::class)
class BackgroundStartTest {
    @Test
    fun recordsNothingWhenTheProcessGoesToTheBackgroundBeforeMainActivityResumes() {
        createProviders()
        // Stopping before the first resume is expected to mark the process as in the background,
        // so the later resume records nothing.
        Robolectric.buildActivity(MainActivity::class.java).create().start().stop().start().resume()
        assertTrue(StartupTrace.inBackground)
        assertNull(StartupTrace.coldStartDuration)
    }
}

@RunWith(RobolectricTestRunner::class)
class NoActivityStartTest {
    @Test
    fun firstActivityCheckWithoutAnActivityDisablesTheTrace() {
        createProviders()
        // Idling runs the posted FirstActivityCheck while no activity exists.
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(StartupTrace.coldStartDuration)
    }
}

@RunWith(RobolectricTestRunner::class)
class NonApplicationContextTest {
    @Test
    fun registersNothing() {
        // This context returns itself from getApplicationContext and is not an Application, so
        // nothing is expected to register.
        StartupTrace.initColdStart(object : ContextWrapper(null) {
            override fun getApplicationContext() = this
        })
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(StartupTrace.coldStartDuration)
    }
}
