package app.tasks5

import com.google.protobuf.GeneratedMessageLite

/** Holds the last fetched campaigns response in memory, put there once it has been stored. */
class CampaignCacheAccessor {

    /** The cached response: null until the first one is put. */
    class ResponseCache {
        @Volatile var response: GeneratedMessageLite<*, *>? = null
            private set

        fun put(value: GeneratedMessageLite<*, *>) {
            response = value
        }
    }

    val cache = ResponseCache()
}
