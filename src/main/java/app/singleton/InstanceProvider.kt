package app.singleton

class InstanceProvider {

    companion object {
        var Instance: InstanceProvider? = null
    }

    object Singleton {
        @JvmStatic
        fun getInstance(): InstanceProvider {
            // Skips the lock once an instance exists.
            return Instance ?: synchronized(InstanceProvider::class.java) {
                // Checked again under the lock so only one instance is created
                val instance = Instance ?: InstanceProvider()
                Instance = instance
                instance
            }
        }
    }
}
