package torrevel.android

import android.app.Activity

/** The app's launcher activity; StartupTrace times the cold start up to its first resume. */
class MainActivity : Activity()
