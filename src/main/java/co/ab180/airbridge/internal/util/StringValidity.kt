package co.ab180.airbridge.internal.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * An id is valid when it is present, not blank and not the all-zero id a device reports when ad
 * tracking is turned off.
 */
@OptIn(ExperimentalContracts::class)
internal fun String?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && isNotBlank() && any { it != '0' && it != '-' }
}
