package com.norribex.airleakdemo.base

import androidx.lifecycle.ViewModel

/**
 * Common parent of the guide view models; BaseVMFragment creates them by class.
 */
open class BaseViewModel : ViewModel()
