package listeners

import com.google.android.exoplayer2.util.FlagSet

/** The listeners of a player, told of each event one listener at a time. */
class ListenerList {

    /** What is done to one listener when an event is sent. */
    interface Action<T> {
        fun invoke(listener: T)
    }

    /** Told once an event has gone to every listener, with the flags of the events sent. */
    interface IterationCallback<T> {
        fun onIterationFinished(listener: T, flags: FlagSet?)
    }
}
