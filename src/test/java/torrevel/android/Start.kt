/*
 * Runs the app's start-up as the system would: both providers, then MainActivity, then any posted
 * work, printing the log.
 */
package torrevel.android

import android.os.Looper
import androidx.startup.InitializationProvider
import com.torrevel.nativeappmetrics.StartupTimeProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Starts the app as the system does, printing its log: the README says how. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // Sending ShadowLog to System.out prints android.util.Log output, such as the trace's
        // result.
        ShadowLog.stream = System.out
        Robolectric.setupContentProvider(StartupTimeProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
