package com.dorrino.b2b.network.model

import java.io.Serializable

/**
 * One completed session in a page of TeleCompletedSessionResponse; callers only count them.
 */
class TeleCompletedSessionData : Serializable
