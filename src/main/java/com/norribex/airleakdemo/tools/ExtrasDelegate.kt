/*
 * Property delegates that read a value by key from an activity's intent extras or a fragment's
 * arguments. Each returns a default when the value is missing. The first non-null value found is
 * cached in the delegate.
 */
package com.norribex.airleakdemo.tools

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class ExtrasDelegate<T>(private val extraName: String, private val defaultValue: T) {

    private var extra: T? = null

    operator fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        // While the cached value is null, each read looks the key up again. After a non-null value
        // is found, later reads return the cache without touching the intent.
        extra = getExtra(extra, extraName, thisRef)
        return extra ?: defaultValue
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        extra = getExtra(extra, extraName, thisRef)
        return extra ?: defaultValue
    }

}

fun <T> extraDelegate(extraName: String, defaultValue: T): ExtrasDelegate<T> = ExtrasDelegate(extraName, defaultValue)

/**
 * The untyped form has a null default, so a missing key reads as null.
 */
fun extraDelegate(extraName: String): ExtrasDelegate<Any?> = extraDelegate(extraName, null)


private fun <T> getExtra(oldExtra: T?, key: String, thisRef: AppCompatActivity): T? {
    var newExtra = oldExtra
    if (newExtra == null) {
        newExtra = thisRef.intent?.extras?.get(key) as T?
    }
    return newExtra
}

private fun <T> getExtra(oldExtra: T?, key: String, thisRef: Fragment): T? {
    var newExtra = oldExtra
    if (newExtra == null) {
        newExtra = thisRef.arguments?.get(key) as T?
    }
    return newExtra
}
