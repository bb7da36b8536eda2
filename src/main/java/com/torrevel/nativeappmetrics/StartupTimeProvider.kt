package com.torrevel.nativeappmetrics

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Created by the system before any activity: starts the cold-start trace, and disables it when the
 * process was not started for an activity.
 */
class StartupTimeProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Providers are created before Application.onCreate, so timing starts that early in the
        // process.
        StartupTrace.initColdStart(context!!)
        // Runs after the current main-thread message; an activity created before then keeps the
        // trace on.
        Handler(Looper.getMainLooper()).post(StartupTrace.FirstActivityCheck)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null

    override fun getType(uri: Uri) = null

    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
