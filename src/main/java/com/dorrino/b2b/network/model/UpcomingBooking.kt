package com.dorrino.b2b.network.model

import java.io.Serializable

/**
 * One booking of UpcomingSessionsModel; serializable with the model that holds it.
 */
class UpcomingBooking : Serializable
