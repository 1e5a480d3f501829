package app.login

/** The JSON body of an OTP endpoint whose callbacks read only the status and the error body. */
typealias ApiResponse = com.google.gson.JsonObject
