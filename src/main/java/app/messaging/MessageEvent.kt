package app.messaging

/** An incoming message handed to the registered message listeners. */
class MessageEvent
