/*
 * Holds only a log tag built from the class, which AllieHealthCheckCallback uses for its error
 * logs.
 */
package app.repository2

import com.dorrino.b2b.utils.LogHelper

class AllieRepository {
    val logTag: String = LogHelper.makeLogTag(AllieRepository::class.java)

}
