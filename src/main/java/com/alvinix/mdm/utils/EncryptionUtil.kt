package com.alvinix.mdm.utils

/** Bound by encryptionUtilModule; nothing in the app asks for it or calls a member of it yet. */
class EncryptionUtil
