/*
 * Names the two channels a recipient can be reached through: email or phone.
 */
package com.dorrino.b2b.components.login.model

enum class RecipientType(){
    EMAIL,
    PHONE
}
