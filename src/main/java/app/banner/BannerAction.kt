package app.banner

/** A banner tap: hands the banner's state to its onResult callback. */
class BannerAction(val state: Any?, val onResult: (Any?) -> Unit) {
    operator fun invoke() = onResult(state)
}
