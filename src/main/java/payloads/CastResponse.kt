package payloads

/** The body a cast device answered a request with (as received; null when it sent none). */
class CastResponse(val data: Any?)
