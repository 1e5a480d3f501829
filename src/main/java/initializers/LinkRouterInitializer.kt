package initializers

import routing.LinkRouter

/** Lazy initializer of the dashboard's deep link router; [kind] tells the call sites apart. */
class LinkRouterInitializer(private val kind: Int) : () -> LinkRouter {
    override fun invoke(): LinkRouter = LinkRouter()
}
