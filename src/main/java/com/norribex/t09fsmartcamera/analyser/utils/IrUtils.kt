/*
 * Builds a 256-colour palette from either a raw resource or a file path, and both overloads follow
 * the same steps. Any Exception is caught, and an all-zero array of 256 entries comes back when
 * reading fails or the data does not hold exactly 256 four-byte entries. The class cannot be
 * instantiated because the init block of its private constructor throws.
 */
package com.norribex.t09fsmartcamera.analyser.utils

import android.content.Context
import android.graphics.Color

import java.io.File
import java.io.FileInputStream

class IrUtils private constructor() {
    init {
        throw AssertionError("cannot be instantiated")
    }

    companion object {
        /**
         * 根据Raw中调色板文件的id获取调色板颜色数组
         *
         * @param ctx 上下文
         * @param paletteRawId 调色板在Raw中的id
         * @return 返回调色板颜色数组
         */
        fun palette2Array(ctx: Context, paletteRawId: Int): IntArray {
            val palette = IntArray(256)
            try {
                val `in` = ctx.resources.openRawResource(paletteRawId)
                val length = `in`.available()
                val buffer = ByteArray(length)
                `in`.use { it.read(buffer) }
                // length / 4 must equal 256, so only sizes of 1024 to 1027 bytes pass, and any
                // bytes past 1024 are ignored.
                val paletteLength = length / 4
                if (paletteLength != 256) {
                    return palette
                }
                val paletteArgb = IntArray(paletteLength)
                for (i in paletteArgb.indices) {
                    val offset = i * 4
                    // Each entry is stored as blue, green, red and then an unused fourth byte, so
                    // the bytes 10 20 30 FF yield Color.rgb(0x30, 0x20, 0x10) with alpha forced to
                    // 255.
                    paletteArgb[i] = Color.rgb(buffer[offset + 2].toInt() and 0xFF, buffer[offset + 1].toInt() and 0xFF, buffer[offset].toInt() and 0xFF)
                }
                return paletteArgb
            } catch (e: Exception) {
                return palette
            }

        }

        /**
         * 根据调色板文件获取调色板数组的颜色数组
         *
         * @param paletteFilePath 调色板文件路径
         * @return 返回调色板颜色数组
         */
        fun palette2Array(paletteFilePath: String): IntArray {
            val palette = IntArray(256)
            try {
                val `in` = FileInputStream(File(paletteFilePath))
                val length = `in`.available()
                val buffer = ByteArray(length)
                `in`.use { it.read(buffer) }
                val paletteLength = length / 4
                if (paletteLength != 256) {
                    return palette
                }
                val paletteArgb = IntArray(paletteLength)
                for (i in paletteArgb.indices) {
                    val offset = 4 * i
                    paletteArgb[i] = Color.rgb(buffer[offset + 2].toInt() and 0xFF, buffer[offset + 1].toInt() and 0xFF, buffer[offset].toInt() and 0xFF)
                }
                return paletteArgb
            } catch (e: Exception) {
                return palette
            }

        }
    }
}
