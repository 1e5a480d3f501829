package support

import com.dorrino.b2b.utils.SupportRoutingUtil

/** Lazy initializer of the support channel helper; [kind] tells the call sites apart. */
class SupportRoutingProvider(private val kind: Int) : () -> SupportRoutingUtil {
    override fun invoke(): SupportRoutingUtil = SupportRoutingUtil()
}
