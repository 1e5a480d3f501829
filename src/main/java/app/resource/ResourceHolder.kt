package app.resource

import android.content.Context

/** A resource spec together with the context it is loaded in. */
class ResourceHolder(val spec: ResourceSpec, val context: Context)
