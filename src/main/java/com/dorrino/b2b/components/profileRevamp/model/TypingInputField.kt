/*
 * Marks which of three password fields is being typed into, or NONE.
 */
package com.dorrino.b2b.components.profileRevamp.model

enum class TypingInputField {
    NONE,
    CURRENT_PASSWORD,
    NEW_PASSWORD,
    CONFIRM_PASSWORD
}
