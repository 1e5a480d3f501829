package inapp.views

/** Handles the back key while an in-app view is shown; [tag] starts its log messages. */
class BackPressHandler {
    val tag: String = "InApp_8.7.1_BackPressHandler"
}
