// Stand-in for StfalconImageViewer's ImageLoader (com.github.stfalcon-studio:StfalconImageViewer),
// which Maven Central does not serve: loads one image into the viewer's ImageView.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
