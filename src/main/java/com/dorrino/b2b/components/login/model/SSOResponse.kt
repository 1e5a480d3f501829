/*
 * Pairs a non-null URL with a non-null error message for a single sign-on result.
 */
package com.dorrino.b2b.components.login.model

data class SSOResponse (val url:String,val errorMessage:String)
