package app.recommended.audio

import android.os.Bundle

/** What a recommended activity's screen was opened with besides the activity: where from. */
data class PlaybackArgs(val source: String?) {
    companion object {
        /** Reads the "source" argument; a screen opened without arguments has none. */
        fun from(arguments: Bundle?): PlaybackArgs = PlaybackArgs(arguments?.getString("source"))
    }
}
