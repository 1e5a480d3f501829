package com.dorrino.b2b.model

import java.io.Serializable

/** A provider's experience as the provider list shows it: whole years, 0 when unknown. */
class ExperiencePackagesModel : Serializable {
    var year: Int = 0
}
