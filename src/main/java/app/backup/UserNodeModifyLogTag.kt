/*
 * Holds a log tag that LogHelper builds once per instance.
 */
package app.backup

import com.dorrino.b2b.utils.LogHelper

class UserNodeModifyLogTag {
    val logTag = LogHelper.makeLogTag("UserNodeModifyRepository")
}
