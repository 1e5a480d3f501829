// Stands in for Airbridge's internal SdkComponent (co.ab180.airbridge.internal, not served by the
// registry): the SDK's lifecycle as SdkBootstrap implements it.
package co.ab180.airbridge.internal

import android.app.Application
import co.ab180.airbridge.AirbridgeOption

internal interface SdkComponent {
    fun initialize(app: Application, option: AirbridgeOption)
    fun start()
    fun stop()
}
