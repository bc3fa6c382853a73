/*
 * Carries an update offered for this app (display name, integer version code, release notes, APK
 * download URL and a critical flag) and implements Parcelable so it can be passed as an Intent
 * extra, with CREATOR rebuilding it from a Parcel.
 */
package com.alvinix.mdm.updater

import android.os.Parcel
import android.os.Parcelable

data class RemoteVersionInfo (
    val name: String,
    val code: Int,
    val note: String,
    var apkUrl: String,
    val critical: Boolean = false
) : Parcelable  {

    override fun toString(): String {
        return "RemoteVersionInfo(name='$name', code=$code, note='$note', apkUrl='$apkUrl', critical: $critical)"
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other shifts every later value. Critical is stored as an int and comes back true
     * for any non-zero value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(code)
        parcel.writeString(note)
        parcel.writeString(apkUrl)
        parcel.writeInt(if (critical) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteVersionInfo> {

        override fun createFromParcel(parcel: Parcel): RemoteVersionInfo {
            return RemoteVersionInfo(parcel)
        }

        override fun newArray(size: Int): Array<RemoteVersionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
