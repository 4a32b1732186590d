/*
 * The screen system property picks what is drawn: the settings activity, the phone companion
 * activity with the local node as its peer, or by default the watch face. The face is saved at
 * several points: part-way through loading, loaded, a minute later, after a tap, after returning,
 * and in ambient. Each image is a PNG under target/host, named by step or by the screen value.
 * With weather=on, weatherOn serves the file named by the forecast property over loopback. It
 * points the base url there, sets a location and switches weather on through the data layer before
 * the face is created.
 */
package com.brarilia.horizon

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TAP
import com.brarilia.horizon.application.HorizonWatchFaceApplicationConfigActivity
import com.brarilia.horizon.services.HorizonActivity
import com.brarilia.horizon.util.HorizonUtility
import com.brarilia.horizon.util.HorizonUtility.KEY_CITY_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_CLOUDS_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_DESCRIPTION_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_TEMP_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_WEATHER
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import com.sun.net.httpserver.HttpServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.InetSocketAddress

/**
 * The host example of the README: does what Wear OS does to start the watch face (FaceHost: the
 * service, its engine, a round 400×400 surface, visible), and writes what it shows to target/host/.
 * No test: surefire runs it only when asked, with -Dtest=HorizonHost. The app classes are
 * instrumented, so the face reads Robolectric's clock, set here to now.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.brarilia.horizon"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HorizonHost {

    /**
     * The directory is made when the instance is built, so save can open files in it without
     * checking.
     */
    private val out = File("target/host").apply { mkdirs() }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One data layer client serves both the companion branch's node lookup and the config write in
     * weatherOn.
     */
    private val client = GoogleApiClient.Builder(app).addApi(Wearable.API).build()

    @Test
    fun run() {
        // The instrumented app reads Robolectric's clock, so this makes the face show the real
        // current time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        when (System.getProperty("screen")) {
            "settings" -> screen(HorizonActivity::class.java, "w200dp-h200dp-round-watch-xhdpi", Intent())
            "companion" -> {
                // The callback sets this only when the main looper runs, so the idle below must
                // come before the intent reads it.
                var watch = ""
                Wearable.NodeApi.getLocalNode(client).setResultCallback { watch = it.node.id }
                shadowOf(app.mainLooper).idle()
                screen(HorizonWatchFaceApplicationConfigActivity::class.java, "w360dp-h640dp-xhdpi",
                    Intent().putExtra("android.support.wearable.watchface.extra.PEER_ID", watch))
            }
            else -> face()
        }
    }

    private fun face() {
        val server = if (System.getProperty("weather") == "on") weatherOn() else null
        val host = FaceHost()
        // The loop runs one main-thread task at a time and stops at 50 percent, so the saved frame
        // is one drawn while loading, not after.
        while (host.engine.modelState.cacheLoadedPercentage < 50) shadowOf(app.mainLooper).runOneTask()
        save(host.holder.bitmap, "0-loading")
        // Waits for the full cache before the timed frames.
        host.loaded()
        // The forecast comes over loopback on another thread.
        var waits = 100
        // Polls at most 100 times, 50 ms apart, so about 5 s, so a forecast that never brings
        // viable data can't hang the run. Without a server the loop is skipped.
        while (server != null && !host.engine.modelState.isWeatherLoadedWithViableData && waits-- > 0) {
            Thread.sleep(50)
            host.idle()
        }
        host.pass(2_000)
        save(host.frame(), "1-face")
        // A minute on, the minute hand has moved 6°.
        host.pass(60_000)
        save(host.frame(), "2-a-minute-later")
        // (300, 300) is lower right of the 400 px face. Two seconds later the forecast view is
        // saved, and five more bring the face back.
        host.engine.onTapCommand(TAP_TYPE_TAP, 300, 300, SystemClock.uptimeMillis())
        host.pass(2_000)
        save(host.frame(), "3-tapped-forecast")
        host.pass(5_000)
        save(host.frame(), "4-back")
        // The engine switches scene itself, and frame then invalidates and draws at once.
        host.engine.onAmbientModeChanged(true)
        save(host.frame(), "5-ambient")
        // Stopped only after the last frame, and only if a server was started.
        server?.stop(0)
    }

    /** Serves the forecast file on loopback and turns weather on at a location, as a watch would. */
    private fun weatherOn(): HttpServer {
        // The file is read whole, so every request gets the same bytes and Content-Length whatever
        // its path, since the context is registered at the root.
        val forecast = File(System.getProperty("forecast")).readBytes()
        // Port 0 lets the system choose a free port, which is read back when the base url is
        // built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, forecast.size.toLong())
            exchange.responseBody.use { it.write(forecast) }
        }
        server.start()
        // Set before face() creates the host, since that happens only after this returns.
        System.setProperty("openweathermap.base.url", "http://127.0.0.1:${server.address.port}")

        // Permissions are granted before the location is simulated, so the face may read it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Latitude and longitude default to 0 when not given, and the fix is timestamped now so it
        // is current.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = System.getProperty("lat", "0").toDouble()
            longitude = System.getProperty("lon", "0").toDouble()
            time = System.currentTimeMillis()
        })
        // What the settings send when weather is switched on: weather with all its parts.
        HorizonUtility.overwriteKeysInConfigDataMap(client, DataMap().apply {
            // Each of the five keys is set to 1.
            for (key in listOf(KEY_WEATHER, KEY_CITY_IS_ON, KEY_TEMP_IS_ON, KEY_DESCRIPTION_IS_ON, KEY_CLOUDS_IS_ON)) putInt(key, 1)
        })
        // Runs the queued data-layer work, so the config is stored before the face is created and
        // reads it.
        shadowOf(app.mainLooper).idle()
        return server
    }

    private fun screen(activity: Class<out Activity>, qualifiers: String, intent: Intent) {
        // Set before the activity is built, so its layout inflates for that size and shape.
        RuntimeEnvironment.setQualifiers(qualifiers)
        // setup runs the activity up to resumed, and its whole window is drawn from the decor
        // view.
        val view = Robolectric.buildActivity(activity, intent.setClass(app, activity)).setup().get().window.decorView
        shadowOf(app.mainLooper).idle()
        save(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) },
            System.getProperty("screen"))
    }

    /**
     * Overwrites any earlier image of the same name.
     */
    private fun save(frame: Bitmap, name: String) =
        File(out, "$name.png").outputStream().use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
