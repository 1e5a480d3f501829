/*
 * Enumerates the five destinations a splash screen route can name.
 */
package com.dorrino.b2b.components.splash.models

enum class SplashScreenRoute { CONDITION_SELECTION, LOGIN_SIGNUP, DASHBOARD, PROFILE_PICKER,TELECONSULTATION_PWA }
