/*
 * Three states a load can be in: running, succeeded or failed.
 */
package app.ui.model

enum class LoadStatus {
    LOADING, SUCCESS, FAILURE,
}
