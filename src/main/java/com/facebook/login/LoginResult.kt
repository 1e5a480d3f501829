/*
 * Holds a login's outcome: the access token, an optional authentication token, and the permission
 * names granted and denied in that login.
 */
package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

data class LoginResult
constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
) {
  // Overload without the authentication token, which is passed on as null.
  constructor(
      accessToken: AccessToken,
      recentlyGrantedPermissions: Set<String>,
      recentlyDeniedPermissions: Set<String>
  ) : this(accessToken, null, recentlyGrantedPermissions, recentlyDeniedPermissions)
}
