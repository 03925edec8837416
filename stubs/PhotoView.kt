// Stand-in for com.github.chrisbanes.photoview.PhotoView, which is served on JitPack only and can't
// be had here: an ImageView that zooms its picture. A double tap goes to mediumScale, the next to
// maximumScale, the next back to fit; a pinch zooms between fit and maximumScale.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

class PhotoView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    /**
     * No ordering check here, where the library throws IllegalArgumentException unless minimum <
     * medium < maximum.
     */
    var mediumScale = 1.75f
    var maximumScale = 3f
    private var scale = 1f

    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomTo(if (scale < mediumScale) mediumScale else if (scale < maximumScale) maximumScale else 1f, e.x, e.y)
            return true
        }
    })

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo((scale * detector.scaleFactor).coerceIn(1f, maximumScale), detector.focusX, detector.focusY)
            return true
        }
    })

    /**
     * Gestures only zoom and nothing pans here, whereas the library also drags the picture and
     * animates double-tap zoom.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        pinch.onTouchEvent(event)
        taps.onTouchEvent(event)
        return true
    }

    /** Scale 1 is the picture fitted to the view; above it, the fitted matrix is scaled about (x, y). */
    private fun zoomTo(target: Float, x: Float, y: Float) {
        if (target <= 1f) {
            scaleType = ScaleType.FIT_CENTER
        } else {
            val matrix = Matrix(imageMatrix)
            matrix.postScale(target / scale, target / scale, x, y)
            scaleType = ScaleType.MATRIX
            imageMatrix = matrix
        }
        scale = target
    }
}
