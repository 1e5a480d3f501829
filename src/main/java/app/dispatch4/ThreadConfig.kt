package app.dispatch4

import android.os.StrictMode

/** How a worker thread is set up before its runnable runs: its priority and, when set, its StrictMode policy. */
class ThreadConfig(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
