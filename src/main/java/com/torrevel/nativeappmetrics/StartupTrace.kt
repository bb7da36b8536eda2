/*
 * Measures the process cold start as the milliseconds from initColdStart until a MainActivity is
 * first resumed, and keeps the result in coldStartDuration. initColdStart records the start time
 * and registers this object for activity callbacks and process lifecycle events. onActivityCreated
 * stamps the first activity, and onActivityResumed computes the duration and unregisters.
 * Measurement is abandoned if the object is disabled, if the first activity came too late, or if
 * the process went to the background first.
 */
package com.torrevel.nativeappmetrics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import java.util.concurrent.TimeUnit

import torrevel.android.MainActivity

/**
 * Utility class that measures the duration of the process cold start
 * (from when it's initiated to when MainActivity is first resumed).
 */
internal object StartupTrace: Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private val TAG = StartupTimeProvider::class.simpleName

    /**
     * Timestamps recording the currentMillisecond time
     * when the cold start has been initiated and
     * the first activity has been created, respectively.
     */
    private var coldStartTime: Long? = null

    private var firstActivityTime: Long? = null

    /**
     * Stays null until a MainActivity resume completes the measurement; once set, later resumes
     * leave it unchanged.
     */
    internal var coldStartDuration: Long? = null
    private var disabled: Boolean = false
    internal var inBackground: Boolean = false
    internal var slowStartDetected: Boolean = false

    /**
     * If the first activity is created later than this after the cold start, the start counts as
     * slow and no duration is recorded.
     */
    private val MAX_COLD_START_MILLIS: Long = TimeUnit.MINUTES.toMillis(1)

    private var appContext: Context? = null
    private var callbacksRegistered: Boolean = false

    /**
     * The start time is set before registration, so it is recorded even if registration throws;
     * callbacks are only registered when the application context is an Application.
     */
    fun initColdStart(context: Context) {
        coldStartTime = System.currentTimeMillis()
        try {
            val applicationContext = context.applicationContext
            if (applicationContext is Application) {
                applicationContext.registerActivityLifecycleCallbacks(StartupTrace)
                ProcessLifecycleOwner.get().lifecycle.addObserver(StartupTrace)
                callbacksRegistered = true
                appContext = applicationContext
            }
        } catch (ex: Exception) {
            Log.d("Error in onColdStartInitiated:", ex.toString())
        }
    }

    /**
     * When run before any activity has been created, it disables the trace so the next resume
     * unregisters without measuring.
     */
    internal object FirstActivityCheck : Runnable {
        override fun run() {
            if (firstActivityTime == null) {
                setDisabled(true)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (disabled) {
            return
        }
        if (firstActivityTime == null) {
            firstActivityTime = System.currentTimeMillis()
            // Example: a start at 1,000 and a first activity at 62,000 give 61,000 ms, over the
            // 60,000 limit, so slowStartDetected is set.
            if ((firstActivityTime!! - coldStartTime!!) > MAX_COLD_START_MILLIS) {
                slowStartDetected = true
            } else {
                Log.d(TAG,
                    "Activity started after ${firstActivityTime!! -  coldStartTime!!}ms")
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Any abandoning condition unregisters at the first resume, so no duration is recorded
        // afterwards.
        if (disabled || slowStartDetected || inBackground) {
            unregisterCallbacks()
            return
        }
        // Only a MainActivity ends the trace, and only once; resumes of other activities are
        // ignored.
        if (activity is MainActivity && coldStartDuration == null) {
            Log.d(TAG,
                "Cold start finished after ${System.currentTimeMillis() - coldStartTime!!}ms")
            coldStartDuration = System.currentTimeMillis() - coldStartTime!!
            if (callbacksRegistered) {
                unregisterCallbacks()
            }
        }
    }

    private fun unregisterCallbacks() {
        // Makes repeated calls no-ops once the callbacks have been removed.
        if (!callbacksRegistered) {
            return
        }
        try {
            (appContext as Application).unregisterActivityLifecycleCallbacks(this)
            callbacksRegistered = false
        } catch (e: Exception) {
            Log.d("Error in unregisterActivityLifecycleCallbacks:", e.toString())
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        inBackground = true
        // Only the first move to the background is observed; the flag then stays true, so the next
        // resume unregisters the activity callbacks.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this);
    }

    override fun onActivityStarted(activity: Activity) {

    }
}
