/*
 * Checks the face's on-watch settings by driving the real settings screen or writing config data
 * items, then reading both the engine's model flags and the kinds of scene elements it draws.
 * open(), click() and put() each end with host.idle(), so posted work reaches the face before a
 * test asserts. The host, engine and model state are built fresh for each test instance, and
 * stop() destroys the engine after each test. drawn() reads a private field by reflection, so
 * renaming that field breaks every scene check.
 */
package com.brarilia.horizon.services

import android.Manifest
import android.view.View
import com.brarilia.horizon.FaceHost
import com.brarilia.horizon.models.enums.DisplayTypeEnum
import com.brarilia.horizon.timeline.R
import com.brarilia.horizon.util.HorizonUtility
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each control of the on-watch settings, from the screen through the data layer to the face. */
@RunWith(RobolectricTestRunner::class)
class SettingsToFaceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = FaceHost().loaded()
    private val state = host.engine.modelState
    private lateinit var activity: HorizonActivity

    @After
    fun stop() = host.engine.onDestroy()

    /** The elements the face draws in each frame, in their order. */
    private fun drawn(): List<String> {
        // Throws if the engine has not built a scene yet.
        val scene = host.engine.scene!!
        // getDeclaredField searches only the scene's own class and not its superclasses, so the
        // list must be declared there.
        val elements = scene.javaClass.getDeclaredField("sceneElementList").apply { isAccessible = true }.get(scene)
        // Elements are matched by simple class name. A null element fails here with a
        // NullPointerException.
        return (elements as List<*>).map { it!!.javaClass.simpleName }
    }

    private fun open() {
        // The weather switch asks for location; granted, it is not asked twice.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // setup() takes the activity through create, start and resume, so its views exist before
        // any click.
        activity = Robolectric.buildActivity(HorizonActivity::class.java).setup().get()
        host.idle()
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        host.idle()
    }

    /**
     * With alone set, putConfigDataItem gets a map holding only this key. Otherwise
     * overwriteKeysInConfigDataMap gets that same one-key map. Tests pass 1 for on and 0 for off.
     */
    private fun put(key: String, value: Int, alone: Boolean = false) {
        val client = GoogleApiClient.Builder(app).addApi(Wearable.API).build()
        val config = DataMap().apply { putInt(key, value) }
        if (alone) HorizonUtility.putConfigDataItem(client, config)
        else HorizonUtility.overwriteKeysInConfigDataMap(client, config)
        host.idle()
    }

    @Test
    fun weatherSwitchBringsAndDropsTheWeatherLayersWithItsSubSwitches() {
        open()
        val layers = listOf("OvercastSceneElement", "CityTextSceneElement", "TemperatureTextSceneElement",
            "WeatherDescriptionTextSceneElement")

        // The first click turns weather on, and the test expects every weather sub-switch and its
        // layer to come on with it.
        click(R.id.weather)
        assertTrue(state.isWeatherOn && state.isCloudsOn && state.isCityOn && state.isTempOn && state.isDescriptionOn)
        assertTrue(drawn().containsAll(layers))

        click(R.id.weather)
        assertFalse(state.isWeatherOn || state.isCloudsOn || state.isCityOn || state.isTempOn || state.isDescriptionOn)
        assertTrue(drawn().none { it in layers })
    }

    @Test
    fun eachLabelSwitchHidesAndShowsItsLabel() {
        open()
        // Weather goes on first so the weather labels start shown. Each pass then clicks its
        // switch off and back on.
        click(R.id.weather)
        // Each entry holds a control id, a lambda reading the current flag, and the element's
        // class name. Clouds has null instead of a name: the off check holds trivially and the on
        // check skips the scene.
        for ((id, isOn, label) in listOf(
            Triple(R.id.city, { state.isCityOn }, "CityTextSceneElement"),
            Triple(R.id.temp, { state.isTempOn }, "TemperatureTextSceneElement"),
            Triple(R.id.desc, { state.isDescriptionOn }, "WeatherDescriptionTextSceneElement"),
            Triple(R.id.date, { state.isDateOn }, "DateTextSceneElement"),
            Triple(R.id.clouds, { state.isCloudsOn }, null))) {
            click(id)
            assertFalse(isOn())
            assertFalse(label in drawn())
            click(id)
            assertTrue(isOn())
            assertTrue(label == null || label in drawn())
        }
    }

    @Test
    fun temperatureUnitRadiosSwitchBetweenFahrenheitAndCelsius() {
        open()
        click(R.id.temperature_unit_fahrenheit)
        assertFalse(state.isUsingCelsius)
        click(R.id.temperature_unit_celsius)
        assertTrue(state.isUsingCelsius)
    }

    @Test
    fun displayRadiosSwitchBetweenHandsAndThe12HOr24HDigitalTime() {
        open()
        click(R.id.digital_radio)
        click(R.id.digital_24H_radio)
        // The filter keeps only time-display elements, so exactly one must be left: the 24H
        // digital element, with no hands.
        assertEquals(listOf("Digital24HSceneElement"), drawn().filter { it.startsWith("Digital") || it.startsWith("Hands") })
        click(R.id.digital_12h_radio)
        assertEquals(listOf("Digital12HSceneElement"), drawn().filter { it.startsWith("Digital") || it.startsWith("Hands") })
        assertTrue(state.isDigital12HOn && !state.isDigital24HOn && !state.isAnalogOn)
        click(R.id.analog_radio)
        assertEquals(listOf("HandsSceneElement"), drawn().filter { it.startsWith("Digital") || it.startsWith("Hands") })
    }

    @Test
    fun stickIndicesSwitchDrawsAndDropsTheMarks() {
        open()
        click(R.id.stick_indices)
        assertTrue("StickIndicesSceneElement" in drawn())
        click(R.id.stick_indices)
        assertFalse("StickIndicesSceneElement" in drawn())
    }

    @Test
    fun alwaysOnScreenKeepsTheLiveFaceInAmbientAndUltraModeComesThroughTheDataItem() {
        open()
        click(R.id.always_on_screen_switch)
        assertTrue(state.isAlwaysOnScreenOn)
        // With always-on set, entering ambient must keep the hands element drawn. The next line
        // returns to interactive before the data-item checks.
        host.engine.onAmbientModeChanged(true)
        assertTrue("HandsSceneElement" in drawn())
        host.engine.onAmbientModeChanged(false)

        // The current scene is kept so the test can check that ultra mode builds a new scene
        // object rather than only setting a flag.
        val scene = host.engine.scene
        put(HorizonUtility.KEY_ULTRA_ENERGY_EFFICIENT_MODE_ON, 1)
        assertTrue(state.isEnergyEfficientModeOn)
        assertEquals(DisplayTypeEnum.Timeline, state.displayType)
        assertNotSame(scene, host.engine.scene)
        put(HorizonUtility.KEY_ULTRA_ENERGY_EFFICIENT_MODE_ON, 0)
        assertFalse(state.isEnergyEfficientModeOn)
        assertEquals(DisplayTypeEnum.Normal, state.displayType)
    }

    /** The screen sends every key at once; a data item holding one key must still reach the face. */
    @Test
    fun weatherOrStickIndicesKeyAloneChangesTheFaceAtOnce() {
        // The test never calls open(), so the data item is the only way these keys reach the face.
        put(HorizonUtility.KEY_WEATHER, 1, alone = true)
        assertTrue("OvercastSceneElement" in drawn())
        put(HorizonUtility.KEY_WEATHER, 0, alone = true)
        assertFalse("OvercastSceneElement" in drawn())
        put(HorizonUtility.KEY_STICK_INDICES_IS_ON, 1, alone = true)
        assertTrue("StickIndicesSceneElement" in drawn())
        put(HorizonUtility.KEY_STICK_INDICES_IS_ON, 0, alone = true)
        assertFalse("StickIndicesSceneElement" in drawn())
    }
}
