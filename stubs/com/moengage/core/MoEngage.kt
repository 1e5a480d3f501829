// Stands in for MoEngage's entry class and its Builder (com.moengage.core, not served by the
// registry): the builder holds the application it is initialised with.
package com.moengage.core

import android.app.Application

class MoEngage {
    class Builder(val application: Application, val appId: String)
}
