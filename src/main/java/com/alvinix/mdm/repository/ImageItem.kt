/*
 * Builds a fixed-height screenshot view that loads its image by URL and reports taps with the same
 * URL.
 */
package com.alvinix.mdm.repository

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.alvinix.mdm.R
import com.squareup.picasso.Picasso

/** One screenshot thumbnail of the app details slider; a tap opens it in the photo popup. */
@SuppressLint("ViewConstructor")
class ImageItem(context: Context, val url: String, callback: IShowPhotoCallback) : ImageView(context) {
    init {
        // 200 dp in pixels: e.g. density 2.0 gives 400 px, and the end margin, a twentieth of the
        // height, is 20 px.
        val height = (200 * resources.displayMetrics.density).toInt()
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height).apply { marginEnd = height / 20 }
        adjustViewBounds = true
        // resize(0, height) scales to the height and keeps the aspect ratio. An empty URL leaves
        // the view blank but still clickable.
        if (url.isNotEmpty()) Picasso.get().load(url).placeholder(R.drawable.loader).resize(0, height).into(this)
        setOnClickListener { callback.showPhotoPopup(url) }
    }
}
