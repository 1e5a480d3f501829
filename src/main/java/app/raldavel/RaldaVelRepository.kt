package app.raldavel

import com.dorrino.b2b.utils.LogHelper

/** The tele-consultation (RaldaVel) data source; its callbacks log under its tag. */
class RaldaVelRepository {
    val TAG: String = LogHelper.makeLogTag("RaldaVelRepository")
}
