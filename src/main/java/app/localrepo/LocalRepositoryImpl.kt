package app.localrepo

/**
 * The messaging SDK's local repository; the log lambdas of this package hold it only to name it.
 */
class LocalRepositoryImpl
