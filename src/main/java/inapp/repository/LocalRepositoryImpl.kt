package inapp.repository

/** The in-app module's local repository (log tag InApp_8.7.1_LocalRepositoryImpl); the log lambdas hold it only to name it. */
class LocalRepositoryImpl
