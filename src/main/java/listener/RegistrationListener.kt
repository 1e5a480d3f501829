package listener

/**
 * The listener a holder registers for itself (app.data.UiHelper kind 10 registers one with a
 * [registry.ListenerRegistry] while it is being built); it keeps the holder it speaks for.
 */
class RegistrationListener(val owner: Any)
