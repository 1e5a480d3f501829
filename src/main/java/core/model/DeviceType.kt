package core.model

/** The kind of device the SDK runs on; its name is sent as the request's device_type (TV gets none). */
enum class DeviceType {
    MOBILE,
    TABLET,
    TV,
}
