/*
 * Holds both Fahrenheit readings the screens share; each starts at 0.
 */
package com.norribex.airleakdemo.ui.settemperature

import com.norribex.airleakdemo.base.BaseViewModel

class SetTemperatureViewModel : BaseViewModel(){
    var indoorTemp = 0F
    var outdoorTemp = 0F
}
