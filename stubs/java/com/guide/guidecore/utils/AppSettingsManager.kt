/*
 * Stand-in for utils.AppSettingsManager of the USB thermal camera SDK (com.guide.guidecore): holds the
 * application context the app hands to the SDK.
 */
package com.guide.guidecore.utils

import android.content.Context

class AppSettingsManager private constructor() {
    lateinit var context: Context

    companion object {
        private val instance = AppSettingsManager()

        fun getInstance(): AppSettingsManager = instance
    }
}
