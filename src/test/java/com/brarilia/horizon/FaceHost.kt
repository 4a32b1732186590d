package com.brarilia.horizon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowInsets
import com.brarilia.horizon.services.HorizonWatchFace
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part for tests and the host example: a surface over a Bitmap, and the watch face
 * started the way Wear OS starts it.
 */
class BitmapSurfaceHolder(width: Int, height: Int) : SurfaceHolder {
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    var frames = 0
    private val frame = Rect(0, 0, width, height)

    override fun lockCanvas(): Canvas = Canvas(bitmap)
    override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
    override fun unlockCanvasAndPost(canvas: Canvas) { frames++ }
    override fun getSurfaceFrame(): Rect = frame
    override fun getSurface(): Surface? = null
    override fun isCreating(): Boolean = false
    override fun addCallback(callback: SurfaceHolder.Callback?) {}
    override fun removeCallback(callback: SurfaceHolder.Callback?) {}
    override fun setType(type: Int) {}
    override fun setFixedSize(width: Int, height: Int) {}
    override fun setSizeFromLayout() {}
    override fun setFormat(format: Int) {}
    override fun setKeepScreenOn(screenOn: Boolean) {}
}

class FaceHost(size: Int = 400, round: Boolean = true) {
    val service: HorizonWatchFace = Robolectric.setupService(HorizonWatchFace::class.java)
    val engine = service.onCreateEngine() as HorizonWatchFace.Engine
    val holder = BitmapSurfaceHolder(size, size)

    init {
        engine.onCreate(holder)
        engine.onSurfaceChanged(holder, 0, size, size)
        engine.onApplyWindowInsets(WindowInsets.Builder().setRound(round).build())
        engine.onVisibilityChanged(true)
        engine.invalidate()
    }

    /** Runs what is due on the main thread now. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets time pass on the main thread. */
    fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Draws one frame now and returns it. */
    fun frame(): Bitmap {
        engine.invalidate()
        idle()
        return holder.bitmap
    }

    /** Starts the face and waits until its cache is built and the real scene is shown. */
    fun loaded(): FaceHost {
        while (!engine.modelState.isCacheLoaded) idle()
        idle()
        return this
    }
}
