/*
 * Lets a screenshot view pass its image URL to whatever shows the enlarged photo.
 */
package com.alvinix.mdm.repository

/** Opens a screenshot of the app details screen in a popup. */
interface IShowPhotoCallback {
    fun showPhotoPopup(imageUrl: String)
}
