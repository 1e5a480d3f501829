/*
 * Two package kinds, each holding a fixed lowercase label string.
 */
package com.dorrino.b2b.network.model

enum class NSPType(val label: String) {
    GEN_NSP("generalized"),
    BATCH_NSP("batch_nsp")
}
