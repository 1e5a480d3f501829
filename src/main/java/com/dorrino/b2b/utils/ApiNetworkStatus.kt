package com.dorrino.b2b.utils

/** The state of one API call that a screen waits on: running, answered, or failed. */
sealed class ApiNetworkStatus {
    object Loading : ApiNetworkStatus()

    data class Success(val data: String) : ApiNetworkStatus()

    object Error : ApiNetworkStatus()
}
