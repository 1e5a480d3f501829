/*
 * Avatar choice pairing an image URL with a selected flag.
 */
package com.dorrino.b2b.components.profileRevamp.model

data class ProfileMainAvatarModel(
    val isSelected: Boolean,
    val url: String
)
