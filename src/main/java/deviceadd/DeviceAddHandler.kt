package deviceadd

/** The core module's device-add handler (log tag Core_DeviceAddHandler); the log lambdas hold it only to name it. */
class DeviceAddHandler
