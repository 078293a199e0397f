/*
 * Empty view model supplying the type the content fragment's base class requires.
 */
package com.norribex.airleakdemo.ui.preparations

import com.norribex.airleakdemo.base.BaseViewModel

class GuidePreparationsViewModel : BaseViewModel()
