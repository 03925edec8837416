/*
 * GraphicsMode NATIVE makes Robolectric really draw the views, so drawToBitmap gives rendered
 * pixels. The main looper is first advanced one simulated second so that queued layout and drawing
 * work has run.
 */
package com.jallavio.quranai

import android.graphics.Bitmap
import android.os.Looper
import androidx.core.view.drawToBitmap
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The host's part, not a test: launches MainActivity, lets it draw and writes the screen to target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        File("target/screen.png").outputStream().use {
            // PNG is lossless, so the quality argument 100 has no effect.
            activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
