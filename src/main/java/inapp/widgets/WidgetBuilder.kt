package inapp.widgets

/** Builds the widgets of an in-app view (log tag InApp_8.7.1_WidgetBuilder); the log lambdas hold it only to name it. */
class WidgetBuilder
