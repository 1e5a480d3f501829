package util

/** The listeners of a player, told of each event one listener at a time. */
class ListenerSet {

    /** What is done to one listener when an event is sent. */
    interface ResultHandler<T> {
        fun invoke(listener: T)
    }
}
