/*
 * Wraps arbitrary log data with two mutable flags marking save and edit flows.
 */
package com.dorrino.b2b.components.bririRia.data

data class LogDataModel(
    var data: Any, var isSaveData: Boolean, var isEditFlowData: Boolean
)
