package app.lock

import kotlinx.coroutines.channels.Channel

/** Hands an event to the lock screen's channel; the lock coroutines emit where the view model sends. */
internal suspend fun <T> Channel<T>.emit(value: T) = send(value)
