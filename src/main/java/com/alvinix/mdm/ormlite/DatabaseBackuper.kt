package com.alvinix.mdm.ormlite

/** Bound by databaseBackuperModule; nothing in the app asks for it or calls a member of it yet. */
class DatabaseBackuper
