package app.hosts

/** A component hosting a result route (ResultCallbackRouter's host constructor). */
interface HostComponent
