package app.ui.model

enum class LoadStatus {
    FAILURE, LOADING, SUCCESS,
}
