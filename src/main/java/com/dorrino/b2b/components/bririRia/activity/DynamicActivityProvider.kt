package com.dorrino.b2b.components.bririRia.activity

import android.content.Context
import app.bririria.viewmodel.DynamicActivityRepository

/**
 * Hands NewDynamicParentActivity the repository its view model is built around. One repository
 * serves the whole process, so the uploads it tracks outlive a single activity; it is built on
 * first use.
 */
class DynamicActivityProvider {

    @Suppress("UNUSED_PARAMETER")
    fun provideRepository(context: Context): DynamicActivityRepository =
        repository ?: synchronized(DynamicActivityProvider::class.java) {
            repository ?: DynamicActivityRepository().also { repository = it }
        }

    companion object {
        @Volatile
        private var repository: DynamicActivityRepository? = null
    }
}
