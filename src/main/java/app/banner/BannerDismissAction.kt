package app.banner

/** A tap on a dismissable card: hands the card's state to its onResult callback. */
class BannerDismissAction(val state: Any?, val onResult: (Any?) -> Unit) {
    operator fun invoke() = onResult(state)
}
