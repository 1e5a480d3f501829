package inapp.views

/** Builds the containers of an in-app view; [tag] starts its log messages. */
class ContainerBuilder {
    val tag: String = "InApp_8.7.1_ContainerBuilder"
}
