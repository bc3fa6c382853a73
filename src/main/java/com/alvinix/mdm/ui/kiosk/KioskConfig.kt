/*
 * Holds the kiosk settings (allowed apps, visibility and feature flags, a pass string and a mode
 * number) and moves them through Parcels. writeToParcel and the nested Creator share one wire
 * format, written and read in strictly matching order, so any field change must touch both sides.
 * AppInfo follows the same pattern and is embedded inline for each allowed app.
 */
package com.alvinix.mdm.ui.kiosk

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.mutableStateListOf
import com.alvinix.mdm.Profile

data class KioskConfig(
    val allowedApps: MutableList<AppInfo>? = mutableStateListOf(),
    val isMailAgentAllowed: Boolean = false,
    val isDialpadAllowed: Boolean = false,
    val isMessengerAllowed: Boolean = false,
    val isSystemBarVisible: Boolean = false,
    val isBypassButtonVisible: Boolean = false,
    val isTaskManagerAllowed: Boolean = false,
    val isNavigationBarVisible: Boolean = false,
    val isStatusBarVisible: Boolean = false,
    val pass: String? = null,
    val isBypass: Boolean = false,
    val kioskMode: Int = Profile.Kiosk.Mode.DEFAULT_MODE.number,
) : Parcelable {

    class Creator : Parcelable.Creator<KioskConfig> {
        override fun createFromParcel(parcel: Parcel): KioskConfig {
            // A leading 0 means a null list; 1 is followed by the size and each entry, e.g. two
            // apps read as 1, 2, then two AppInfo records.
            val allowedApps = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<AppInfo>(size)
                repeat(size) {
                    list.add(AppInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // Named arguments are evaluated in written order, which mirrors the write order in
            // writeToParcel.
            return KioskConfig(
                allowedApps = allowedApps,
                isMailAgentAllowed = parcel.readInt() != 0,
                isDialpadAllowed = parcel.readInt() != 0,
                isMessengerAllowed = parcel.readInt() != 0,
                isSystemBarVisible = parcel.readInt() != 0,
                isBypassButtonVisible = parcel.readInt() != 0,
                isTaskManagerAllowed = parcel.readInt() != 0,
                isNavigationBarVisible = parcel.readInt() != 0,
                isStatusBarVisible = parcel.readInt() != 0,
                pass = parcel.readString(),
                isBypass = parcel.readInt() != 0,
                kioskMode = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<KioskConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        allowedApps?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { app ->
                app.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isMailAgentAllowed) 1 else 0)
        dest.writeInt(if (isDialpadAllowed) 1 else 0)
        dest.writeInt(if (isMessengerAllowed) 1 else 0)
        dest.writeInt(if (isSystemBarVisible) 1 else 0)
        dest.writeInt(if (isBypassButtonVisible) 1 else 0)
        dest.writeInt(if (isTaskManagerAllowed) 1 else 0)
        dest.writeInt(if (isNavigationBarVisible) 1 else 0)
        dest.writeInt(if (isStatusBarVisible) 1 else 0)
        dest.writeString(pass)
        dest.writeInt(if (isBypass) 1 else 0)
        dest.writeInt(kioskMode)
    }

    data class AppInfo(
        var icon: Bitmap? = null,
        var name: String? = null,
        val pack: String
    ) : Parcelable {
        class Creator : Parcelable.Creator<AppInfo> {
            override fun createFromParcel(parcel: Parcel): AppInfo {
                return AppInfo(
                    icon = parcel.readParcelable(AppInfo::class.java.classLoader),
                    name = parcel.readString(),
                    pack = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<AppInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the bitmap with its class name, which is why the reader supplies a class
            // loader.
            dest.writeParcelable(icon, flags)
            dest.writeString(name)
            dest.writeString(pack)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AppInfo> = Creator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KioskConfig> = Creator()
    }
}
