package inapp.repository

/** The in-app module's cursor marshaller (log tag InApp_8.7.1_Marshaller); the log lambdas hold it only to name it. */
class Marshaller
