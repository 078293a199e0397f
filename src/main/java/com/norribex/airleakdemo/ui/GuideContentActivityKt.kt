/*
 * Guide type codes and the intent extra key shared by the guide screens.
 */
@file:JvmName("GuideContentActivityKt")

package com.norribex.airleakdemo.ui

internal val AIR_LEAK = 1
internal val GUIDE_TYPE = "guideType"


internal val MOISTURE = 2
internal val INSULATION = 3
