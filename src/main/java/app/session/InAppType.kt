package app.session

/** How an in-app campaign is drawn: native views from its template, or an HTML page. */
enum class InAppType {
    NATIVE,
    HTML
}
