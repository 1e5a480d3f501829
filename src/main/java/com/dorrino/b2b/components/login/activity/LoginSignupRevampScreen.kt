package com.dorrino.b2b.components.login.activity

/**
 * The screens of the sign-in NavHost; each constant's name is its route.
 */
enum class LoginSignupRevampScreen {
    LANDING,
    ENTER_NUMBER_EMAIL,
    ENTER_PASSWORD,
    ENTER_OTP,
    ENTER_NAME,
    MIGRATION_OTP_SCREEN,
    MIGRATION_SET_PASSWORD,
    MIGRATION_GOOGLE_SINGLETON_SCREEN,
    MIGRATION_GOOGLE_LOGIN_SCREEN,
    MIGRATION_RESOLUTION_SCREEN
}
