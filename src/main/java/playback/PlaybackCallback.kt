package playback

/** Marks an object that a player hands its callbacks to. */
interface PlaybackCallback
