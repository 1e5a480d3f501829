package support

/** The in-app module's API manager (log tag InApp_8.7.1_ApiManager); the log lambdas hold it only to name it. */
class ApiManager
