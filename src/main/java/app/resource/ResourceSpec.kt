package app.resource

/** What a resource is built from. */
interface ResourceSpec
