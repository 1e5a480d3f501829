/*
 * Holds only a log tag, made through LogHelper, for repository logging.
 */
package raldanix

import com.dorrino.b2b.utils.LogHelper

class RaldaNixRepository {
    internal val logTag = LogHelper.makeLogTag("RaldaNixRepository")
}
