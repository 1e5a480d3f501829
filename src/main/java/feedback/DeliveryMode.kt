package feedback

/** How a feedback trigger is delivered: shown when it fires, or stored to be shown later. */
enum class DeliveryMode {
    ON_TRIGGER,
    IMMEDIATE
}
