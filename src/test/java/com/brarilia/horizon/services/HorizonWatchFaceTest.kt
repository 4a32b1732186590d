/*
 * Renders the face in a 400 px round host and checks it through pixels and engine state. It covers
 * hand positions at set times, the loading percentage, the ambient scene, tap forecasts and the
 * frame timer rate. setClock fixes Robolectric's wall clock at an hour and minute. faceAt stores
 * an empty config, loads the face and lets time pass. lit tests the blue channel at a point given
 * by angle and distance from the centre.
 */
package com.brarilia.horizon.services

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TAP
import com.brarilia.horizon.FaceHost
import com.brarilia.horizon.models.enums.DisplayTypeEnum
import com.brarilia.horizon.scenes.commonSceneElements.LoadingSceneRoot
import com.brarilia.horizon.util.HorizonUtility
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.sin

/**
 * The face as the host starts it. The app classes are instrumented, so their
 * System.currentTimeMillis() reads Robolectric's clock: the face shows the time the test sets, and
 * its animations run in the time the test lets pass.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.brarilia.horizon"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HorizonWatchFaceTest {

    private lateinit var host: FaceHost

    /**
     * Always 30 s past the minute, so the minute hand sits half way between marks: 13:51:30 puts
     * it at 51.5 × 6 = 309°.
     */
    private fun setClock(hour: Int, minute: Int) = SystemClock.setCurrentTimeMillis(
        Calendar.getInstance().apply { set(2026, 5, 21, hour, minute, 30); set(Calendar.MILLISECOND, 0) }.timeInMillis)

    /** The face at hour:minute with the default settings, after its wake animation and tutorial. */
    private fun faceAt(hour: Int, minute: Int): FaceHost {
        setClock(hour, minute)
        // An empty config is stored before start, so the face fills every setting with its
        // defaults.
        HorizonUtility.putConfigDataItem(
            GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build(), DataMap())
        host = FaceHost().loaded()
        host.pass(17_000)
        return host
    }

    /** Whether the pixel [radius] px from the centre, [degrees] clockwise from twelve, is lit. */
    private fun lit(frame: Bitmap, degrees: Double, radius: Double): Boolean {
        val angle = Math.toRadians(degrees)
        // x grows with the sine and y falls with the cosine from (200, 200), so 0° is straight up.
        // For example 90° at 150 px is pixel (350, 200). Blue above 200 counts as lit.
        return Color.blue(frame.getPixel((200 + radius * sin(angle)).toInt(), (200 - radius * cos(angle)).toInt())) > 200
    }

    private fun tap(x: Int, y: Int, eventTime: Long) = host.engine.onTapCommand(TAP_TYPE_TAP, x, y, eventTime)

    @After
    fun destroy() {
        // Only when the test got as far as creating a host.
        if (::host.isInitialized) host.engine.onDestroy()
    }

    @Test
    fun drawsTheTimeItIsGiven() {
        faceAt(13, 50)
        // The clock is moved after loading, and frame draws at once, so the new time shows without
        // waiting for the timer.
        setClock(13, 51)
        // Copied because frame returns the holder's one bitmap, which the next draw overwrites.
        val before = host.frame().copy(Bitmap.Config.ARGB_8888, false)
        setClock(14, 6)
        val after = host.frame()

        // The minute hand, 150 px out, points at 51½ minutes (309°) and then at 6½ minutes (39°).
        assertTrue(lit(before, 309.0, 150.0) && !lit(before, 39.0, 150.0))
        assertTrue(lit(after, 39.0, 150.0) && !lit(after, 309.0, 150.0))
        // The text comes from the cache entry the model's dayStateIndex selects.
        assertEquals("14:06", host.engine.cacheList[host.engine.modelState.dayStateIndex].digital24HTimeText)
    }

    @Test
    fun loadingScreenShowsItsPercentage() {
        // Not loaded, since this test watches the loading itself.
        host = FaceHost()
        val shown = ArrayList<Int>()
        val percentRows = ArrayList<IntArray>()
        while (!host.engine.modelState.isCacheLoaded) {
            val frames = host.holder.frames
            // One task at a time, so every frame posted during loading is seen before the next is
            // drawn.
            shadowOf(Looper.getMainLooper()).runOneTask()
            if (host.holder.frames > frames && host.engine.scene is LoadingSceneRoot) {
                shown.add(host.engine.modelState.cacheLoadedPercentage)
                // Keeps rows 210 to 249 across the full width of each loading frame, a band the
                // test expects the percentage to change.
                percentRows.add(IntArray(400 * 40).also { host.holder.bitmap.getPixels(it, 0, 400, 0, 210, 400, 40) })
            }
        }

        // More than 10 distinct percentages are shown, and they never go down.
        assertTrue(shown.toSet().size > 10 && shown == shown.sorted())
        assertFalse(percentRows.first().contentEquals(percentRows.last()))
    }

    @Test
    fun ambientModeSwapsToTheAmbientScene() {
        faceAt(14, 6)
        val sunCenterY = host.engine.cacheList[host.engine.modelState.dayStateIndex].sunCenterY.toInt()
        // Redraws on each call, so every check sees the current scene.
        val sunIsFilled = { Color.blue(host.frame().getPixel(200, sunCenterY)) > 200 }
        assertTrue(sunIsFilled())

        host.engine.onAmbientModeChanged(true)
        assertEquals(DisplayTypeEnum.Ambient, host.engine.modelState.displayType)
        assertFalse(sunIsFilled())

        host.engine.onAmbientModeChanged(false)
        assertEquals(DisplayTypeEnum.Normal, host.engine.modelState.displayType)
        assertTrue(sunIsFilled())
    }

    @Test
    fun tapMovesToTheForecastHourAndBack() {
        // Both hands point at twelve; the tap is 100° on, where the hour hand will point 3h20 later.
        faceAt(12, 0)
        val animation = host.engine.animationState
        assertFalse(lit(host.frame(), 100.0, 90.0))
        tap(288, 216, SystemClock.uptimeMillis())

        host.pass(2_000)
        // The state counts 24 hours as 1. 100° of hour hand is 3h20, and 3.33 / 24 ≈ 0.139 =
        // 100/720.
        assertEquals(100f / 720f, animation.tapHourAnimationState, 0.002f)
        assertEquals(1, host.engine.modelState.weatherIndex)
        assertTrue(lit(host.frame(), 100.0, 90.0))

        // Five more seconds end the tap animation, and the state and forecast index reset to 0.
        host.pass(5_000)
        assertFalse(animation.tapAnimate)
        assertEquals(0f, animation.tapHourAnimationState)
        assertEquals(0, host.engine.modelState.weatherIndex)
        assertFalse(lit(host.frame(), 100.0, 90.0))
    }

    @Test
    fun secondTapWithinTheTimeoutGoesTwelveHoursFurther() {
        faceAt(12, 0)
        val now = SystemClock.uptimeMillis()
        tap(288, 216, now)
        host.pass(100)
        // The second tap comes 100 ms after the first, inside the timeout.
        tap(288, 216, now + 100)

        host.pass(2_000)
        // The extra 0.5 is twelve more hours on the same 24-hour scale.
        assertEquals(0.5f + 100f / 720f, host.engine.animationState.tapHourAnimationState, 0.002f)
        assertEquals(5, host.engine.modelState.weatherIndex)
    }

    @Test
    fun frameTimerRunsAtTheModelsRateAndStopsInAmbient() {
        faceAt(14, 6)
        // Counts the posts to the surface while ms of main-thread time pass.
        val framesIn = { ms: Long -> host.holder.frames.let { before -> host.pass(ms); host.holder.frames - before } }
        // After the wake animation the rate is the resting one, 5 frames a second.
        assertEquals(200, host.engine.modelState.updateRate)
        // 200 ms a frame over 2 s is 10 frames, and the range allows one either side.
        assertTrue(framesIn(2_000) in 9..11)

        host.engine.onAmbientModeChanged(true)
        // Runs the work the ambient switch queued before counting starts.
        host.idle()
        assertEquals(0, framesIn(5_000))

        host.engine.onAmbientModeChanged(false)
        // Frames resume on leaving ambient, within a range one frame wider on top.
        assertTrue(framesIn(2_000) in 9..12)
    }
}
