// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer), which Maven
// Central does not serve: shows the first image full screen in a dialog, without the animations.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor() {

    open class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: ImageLoader<T>
    ) {
        private var hiddenStatusBar = false

        fun withHiddenStatusBar(value: Boolean): Builder<T> = apply { hiddenStatusBar = value }

        /** The stand-in opens without the transition, so the view is not kept. */
        fun withTransitionFrom(imageView: ImageView?): Builder<T> = this

        /**
         * The animate flag is ignored, an empty list opens a blank dialog, and the returned viewer
         * has no way to close it.
         */
        fun show(animate: Boolean = true): StfalconImageViewer<T> {
            val theme = if (hiddenStatusBar) {
                android.R.style.Theme_Black_NoTitleBar_Fullscreen
            } else {
                android.R.style.Theme_Black_NoTitleBar
            }
            val imageView = ImageView(context)
            images.firstOrNull()?.let { imageLoader.loadImage(imageView, it) }
            val dialog = Dialog(context, theme)
            dialog.setContentView(imageView)
            dialog.show()
            return StfalconImageViewer()
        }
    }
}
