/*
 * Checks how the engine applies configuration DataMaps. Some are handed straight to onDataChanged
 * as events, and one is stored in the data layer before the face starts. config builds an int-only
 * DataMap from key pairs. deliver wraps one in an event with a given type and path, by default a
 * changed event on PATH_WITH_FEATURE. Each test creates its own host, and stop destroys its engine
 * after every test.
 */
package com.brarilia.horizon.services

import android.os.Looper
import com.brarilia.horizon.FaceHost
import com.brarilia.horizon.util.HorizonUtility
import com.brarilia.horizon.util.HorizonUtility.KEY_DATE_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_DIGITAL_12H_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_DIGITAL_24H_IS_ON
import com.brarilia.horizon.util.HorizonUtility.PATH_WITH_FEATURE
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.delivery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules by which the face takes its configuration from the data layer. */
@RunWith(RobolectricTestRunner::class)
class DataServiceTest {

    private val client = GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build()
    /**
     * Every test must assign this, as stop reads it after each one.
     */
    private lateinit var host: FaceHost

    @After
    fun stop() = host.engine.onDestroy()

    private fun config(vararg keys: Pair<String, Int>) = DataMap().apply { keys.forEach { (k, v) -> putInt(k, v) } }

    private fun deliver(vararg keys: Pair<String, Int>, type: Int = DataEvent.TYPE_CHANGED, path: String = PATH_WITH_FEATURE) =
        host.engine.onDataChanged(delivery(type, path, config(*keys)))

    @Test
    fun onlyChangedEventsOnTheConfigPathApply() {
        host = FaceHost().loaded()
        // Sets a known starting value before the events that must be ignored.
        deliver(KEY_DATE_IS_ON to 1)
        assertTrue(host.engine.modelState.isDateOn)
        // A different path leaves the flag on, as does a deleted event. Only the last event, a
        // changed one on the config path, turns it off.
        deliver(KEY_DATE_IS_ON to 0, path = "/watch_face_config/Other")
        deliver(KEY_DATE_IS_ON to 0, type = 2) // TYPE_DELETED
        assertTrue(host.engine.modelState.isDateOn)
        deliver(KEY_DATE_IS_ON to 0)
        assertFalse(host.engine.modelState.isDateOn)
    }

    @Test
    fun defaultsFillOnlyTheMissingKeys() {
        // Written before the face exists, with three keys set. The face must keep these and add
        // defaults only for keys that are absent.
        HorizonUtility.putConfigDataItem(client, config(KEY_DATE_IS_ON to 0, HorizonUtility.KEY_CITY_IS_ON to 1,
            HorizonUtility.KEY_WIND_SPEED to 9))
        // Runs the data-layer write before the face is created.
        shadowOf(Looper.getMainLooper()).idle()
        host = FaceHost().loaded()

        var stored = DataMap()
        HorizonUtility.fetchConfigDataMap(client, object : HorizonUtility.FetchConfigDataMapCallback {
            override fun onConfigDataMapFetched(config: DataMap) { stored = config }
        })
        // The fetch callback fills stored only when the main thread runs.
        host.idle()
        assertEquals(0, stored.getInt(KEY_DATE_IS_ON))
        assertEquals(1, stored.getInt(HorizonUtility.KEY_CITY_IS_ON))
        assertEquals(9, stored.getInt(HorizonUtility.KEY_WIND_SPEED))
        assertEquals(HorizonUtility.DESCRIPTION_IS_ON_DEFAULT, stored.getInt(HorizonUtility.KEY_DESCRIPTION_IS_ON))
        assertEquals(HorizonUtility.KEY_CITY_DEFAULT, stored.getString(HorizonUtility.KEY_CITY))
        // The numbered overcast key _7 gets the default and _8 is not created, so the numbered
        // keys stop at _7.
        assertEquals(HorizonUtility.OVERCAST_DATE_DEFAULT, stored.getString(HorizonUtility.KEY_OVERCAST_DATE + "_7"))
        assertFalse(stored.containsKey(HorizonUtility.KEY_OVERCAST_DATE + "_8"))
        // The face takes the stored values as well: date off, city on.
        assertFalse(host.engine.modelState.isDateOn)
        assertTrue(host.engine.modelState.isCityOn)
    }

    @Test
    fun digital12HAnd24HExcludeEachOther() {
        host = FaceHost().loaded()
        val state = host.engine.modelState
        // With both keys set to 1, the assertions show that the key written later into the map
        // wins and the other is switched off.
        deliver(KEY_DIGITAL_12H_IS_ON to 1, KEY_DIGITAL_24H_IS_ON to 1)
        assertTrue(state.isDigital24HOn && !state.isDigital12HOn)
        deliver(KEY_DIGITAL_24H_IS_ON to 1, KEY_DIGITAL_12H_IS_ON to 1)
        assertTrue(state.isDigital12HOn && !state.isDigital24HOn)
    }
}
