package app.media

import android.media.MediaPlayer

/** Holds the media [player] a queued job works on; app.ui.callbacks.DispatchingRunnable kind 5 starts it. */
class JobContext(val player: MediaPlayer)
