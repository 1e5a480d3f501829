package com.dorrino.b2b.activity

/** The state of a request a screen waits on: running, answered with its data, or failed. */
sealed class UIState {
    object Loading : UIState()

    data class Success(val data: Any? = null) : UIState()

    data class Error(val message: String? = null) : UIState()
}
