/*
 * Adds nothing to BaseViewModel; GuideTipsContentFragment names it as its view model type.
 */
package com.norribex.airleakdemo.ui.tips

import com.norribex.airleakdemo.base.BaseViewModel

class GuideTipsViewModel : BaseViewModel()
