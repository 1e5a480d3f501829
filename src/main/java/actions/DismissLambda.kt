package actions

import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** A no-argument callback; [kind] picks what it does with [target] before it runs [then]. */
class DismissLambda(private val kind: Int, private val target: Any, private val then: Function0<*>) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The declined provider switch's call to action: WhatsApp support opens, then the
            // dialog's dismiss steps run.
            4 -> {
                val fragment = target as V3DashboardFragment
                fragment.supportRoutingUtil.routeToWhatsappSupport(fragment.requireActivity())
                then()
            }
        }
    }
}
