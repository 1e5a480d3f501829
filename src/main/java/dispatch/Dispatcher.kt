package dispatch

/**
 * The dispatcher a push-handler ListenerRegistry owns (app.listeners6). The program only creates
 * it; nothing in it calls a member yet. Placed with the callbacks part, its only user.
 */
class Dispatcher
