// Stand-in for MoEngage's response parser (not served): the parser an SDK instance's remote
// repository (app.binding.SessionStore's SdkEventPayload role) is built with; nothing reads it yet.
package eventstate

class EventState
