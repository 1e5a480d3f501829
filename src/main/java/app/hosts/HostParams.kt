package app.hosts

/** Parameters handed to a hosted result route with its HostComponent. */
interface HostParams
