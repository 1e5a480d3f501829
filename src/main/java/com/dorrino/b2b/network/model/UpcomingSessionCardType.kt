/*
 * Names the four kinds of card an upcoming session can take.
 */
package com.dorrino.b2b.network.model

enum class UpcomingSessionCardType { NSP, UPCOMING, PSYCHOMETRIC_ASSESSMENT_DIVA, PSYCHOMETRIC_ASSESSMENT }
