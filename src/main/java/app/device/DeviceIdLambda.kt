package app.device

import app.advertising.AdIdHelper
import app.core3.DeviceIdFetcher
import com.dorrino.b2b.MyApplication

/** The device-id task of a DeviceIdFetcher; case 13 reads the advertising id into the fetcher. */
class DeviceIdLambda(private val captured: Any?, private val case: Int) : Runnable {
    override fun run() {
        val fetcher = captured as DeviceIdFetcher
        // A blocking Play Services lookup: the task handler runs it off the main thread.
        val context = MyApplication.getInstance() ?: return
        fetcher.deviceId = AdIdHelper.getAdvertisementInfo(context)?.advertisingId
    }
}
