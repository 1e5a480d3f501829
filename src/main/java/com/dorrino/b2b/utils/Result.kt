package com.dorrino.b2b.utils

import android.content.Context
import com.dorrino.b2b.R

/**
 * The outcome of a repository or use-case call: [Success] with its data, [Error] with the cause
 * and/or a message to show, or [Loading] while it is under way.
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val error: Throwable? = null, val message: String? = null) : Result<Nothing>() {

        /** The message to show: the given one, else the cause's, else the generic headline. */
        fun getErrorMessage(context: Context): String =
            message?.takeIf { it.isNotBlank() }
                ?: error?.message?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.somethingWentWrongHeadline)
    }

    object Loading : Result<Nothing>()
}
