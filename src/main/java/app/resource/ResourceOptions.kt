package app.resource

/** How a resource is loaded. */
interface ResourceOptions
