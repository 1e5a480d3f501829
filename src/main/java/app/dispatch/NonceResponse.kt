package app.dispatch

/** The server's answer to a nonce request: the nonce the integrity token request is built with. */
class NonceResponse(val nonce: String)
