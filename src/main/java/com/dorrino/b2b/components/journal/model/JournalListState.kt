/*
 * Names the states of a journal list: loading, empty, loaded and loaded more.
 */
package com.dorrino.b2b.components.journal.model

enum class JournalListState {
    LOADING,
    EMPTY,
    SUCCESS_LOADED,
    SUCCESS_LOADED_MORE
}
