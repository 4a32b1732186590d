/*
 * Drives the phone-side settings activity against a loaded watch face in the same process, so
 * switch clicks travel through the data layer and show up in the engine's modelState once the main
 * thread is idled. One test checks what each switch does. One checks that the screen opens from a
 * stored config item and keeps the untouched values when a single switch is sent. One checks that
 * a missing peer id brings up the no-device dialog.
 */
package com.brarilia.horizon.application

import android.content.Intent
import android.os.Looper
import android.widget.Switch
import com.brarilia.horizon.FaceHost
import com.brarilia.horizon.timeline.R
import com.brarilia.horizon.util.HorizonUtility
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.clearDataItems
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The phone-side settings screen. */
@RunWith(RobolectricTestRunner::class)
class HorizonWatchFaceApplicationConfigActivityTest {

    /** The screen opens with the data layer's item, which the process keeps from test to test. */
    @Before
    @After
    fun emptyDataLayer() = clearDataItems()

    @Test
    fun eachSwitchReachesTheWatchWhenAPeerIsGiven() {
        val host = FaceHost().loaded()
        val state = host.engine.modelState
        // With a peer id given, the activity doesn't show the no-device dialog, which the
        // assertNull below confirms.
        val intent = Intent(RuntimeEnvironment.getApplication(), HorizonWatchFaceApplicationConfigActivity::class.java)
            .putExtra("android.support.wearable.watchface.extra.PEER_ID", "local")
        val activity = Robolectric.buildActivity(HorizonWatchFaceApplicationConfigActivity::class.java, intent).setup().get()
        // Runs the queued main-thread work, including the data-layer traffic between activity and
        // face.
        host.idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // Date starts on both on the watch and on the phone switch.
        assertTrue(state.isDateOn && activity.findViewById<Switch>(R.id.date).isChecked)
        // Each click is followed by an idle, because a change reaches modelState only when the
        // queued work runs.
        fun click(id: Int) {
            activity.findViewById<Switch>(id).performClick()
            host.idle()
        }

        // Turning weather on switches all four of its parts on with it. Each later click turns one
        // part off, and date is checked still on, so those clicks left it alone.
        click(R.id.weather)
        assertTrue(state.isWeatherOn && state.isCloudsOn && state.isTempOn && state.isCityOn && state.isDescriptionOn)
        click(R.id.clouds)
        assertFalse(state.isCloudsOn)
        click(R.id.temp)
        assertFalse(state.isTempOn)
        click(R.id.city)
        assertFalse(state.isCityOn)
        click(R.id.desc)
        assertFalse(state.isDescriptionOn)
        assertTrue(state.isDateOn)
        click(R.id.date)
        assertFalse(state.isDateOn)
        click(R.id.weather)
        assertFalse(state.isWeatherOn)
        // This class has no @After for the engine, so each test destroys it itself.
        host.engine.onDestroy()
    }

    @Test
    fun opensWithTheWatchsStoredSettingsAndKeepsThemOnTheNextSend() {
        val host = FaceHost().loaded()
        val state = host.engine.modelState
        val app = RuntimeEnvironment.getApplication()
        // Stored before the activity opens, so the screen starts from this item: temp and
        // description off, the rest on.
        HorizonUtility.putConfigDataItem(GoogleApiClient.Builder(app).addApi(Wearable.API).build(), DataMap().apply {
            putInt(CompanionUtility.KEY_WEATHER, 1)
            putInt(CompanionUtility.KEY_CLOUDS_IS_ON, 1)
            putInt(CompanionUtility.KEY_TEMP_IS_ON, 0)
            putInt(CompanionUtility.KEY_CITY_IS_ON, 1)
            putInt(CompanionUtility.KEY_DATE_IS_ON, 1)
            putInt(CompanionUtility.KEY_DESCRIPTION_IS_ON, 0)
        })
        val intent = Intent(app, HorizonWatchFaceApplicationConfigActivity::class.java)
            .putExtra("android.support.wearable.watchface.extra.PEER_ID", "local")
        val activity = Robolectric.buildActivity(HorizonWatchFaceApplicationConfigActivity::class.java, intent).setup().get()
        host.idle()
        // Date sits between city and desc in both lists, so each switch lines up with its expected
        // value.
        assertEquals(listOf(true, true, false, true, true, false),
            listOf(R.id.weather, R.id.clouds, R.id.temp, R.id.city, R.id.date, R.id.desc).map { activity.findViewById<Switch>(it).isChecked })

        // After one switch is clicked, the face still matches the stored item in every other flag,
        // so the send carries those values rather than defaults.
        activity.findViewById<Switch>(R.id.date).performClick()
        host.idle()
        assertFalse(state.isDateOn)
        assertTrue(state.isWeatherOn && state.isCloudsOn && state.isCityOn && !state.isTempOn && !state.isDescriptionOn)
        host.engine.onDestroy()
    }

    @Test
    fun withoutAPeerTheNoDeviceDialogShows() {
        // No intent and no peer id extra.
        val activity = Robolectric.buildActivity(HorizonWatchFaceApplicationConfigActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // The dialog text is compared with the string resource, so a change to that text is picked
        // up.
        assertEquals(activity.getString(R.string.title_no_device_connected), shadowOf(dialog).message)
    }
}
