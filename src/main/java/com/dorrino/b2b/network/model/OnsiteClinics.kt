package com.dorrino.b2b.network.model

import java.io.Serializable

/**
 * One on-site clinic of a provider's Commercials; callers only carry the list.
 */
class OnsiteClinics : Serializable
