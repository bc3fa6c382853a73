/*
 * Packs an Int into four bytes, high byte first, reversed when bigEndian is false, and reads four
 * bytes back the same way.
 */
package com.alvinix.mdm.utils

/** The 4-byte length prefix that frames every message on the wire. */
object ByteUtils {
    fun intToByteArray(value: Int, bigEndian: Boolean): ByteArray {
        val bytes = ByteArray(4) { i -> (value shr (8 * (3 - i))).toByte() }
        return if (bigEndian) bytes else bytes.reversedArray()
    }

    fun byteArrayToInt(bytes: ByteArray, bigEndian: Boolean): Int {
        val ordered = if (bigEndian) bytes else bytes.reversedArray()
        // Masking with 0xFF keeps negative bytes unsigned, so [0,0,1,0x80] gives 384.
        return ordered.take(4).fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }
    }
}
