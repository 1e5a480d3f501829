/*
 * The two states a popup can be in: on screen or dismissed.
 */
package com.dorrino.b2b.components.inAppFunneling.model

enum class PopStatus { SHOWING, DISMISSED }
