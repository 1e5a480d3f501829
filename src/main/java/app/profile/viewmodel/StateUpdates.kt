package app.profile.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Replaces the state with the one built from it, as update does, with the state as receiver. */
internal inline fun <T> MutableStateFlow<T>.updateState(transform: T.() -> T) = update { it.transform() }
