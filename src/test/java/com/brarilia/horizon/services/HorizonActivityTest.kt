/*
 * Exercises the on-watch settings activity. One test seeds its SharedPreferences file with saved
 * settings. It checks that the switches and radio buttons open in that state, that the
 * complication and display sections are hidden and that the ultra energy efficient switch is
 * disabled. The other test turns weather on, denies the location permission the activity then asks
 * for, and checks that no new request follows.
 */
package com.brarilia.horizon.services

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.RadioButton
import android.widget.Switch
import com.brarilia.horizon.timeline.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HorizonActivityTest {

    @Test
    fun opensWithSavedSettingsAndTheEditionRestriction() {
        val context = RuntimeEnvironment.getApplication()
        // The file name and keys come from string resources. commit writes at once, before the
        // activity below is created.
        context.getSharedPreferences(context.getString(R.string.horizon_preference_file_key), Context.MODE_PRIVATE)
            .edit()
            .putInt(context.getString(R.string.saved_weather), 1)
            .putInt(context.getString(R.string.saved_city), 0)
            .putInt(context.getString(R.string.saved_temp), 1)
            .putInt(context.getString(R.string.saved_celsius), 0)
            .putInt(context.getString(R.string.saved_fahrenheit), 1)
            .putInt(context.getString(R.string.saved_always_on_screen), 1)
            .putInt(context.getString(R.string.saved_stick_indices), 1)
            .commit()

        // setup runs the activity through create, start and resume, so the saved values are
        // already applied.
        val activity = Robolectric.buildActivity(HorizonActivity::class.java).setup().get()

        assertTrue(activity.findViewById<Switch>(R.id.weather).isChecked)
        assertFalse(activity.findViewById<Switch>(R.id.city).isChecked)
        assertTrue(activity.findViewById<Switch>(R.id.temp).isChecked)
        assertTrue(activity.findViewById<RadioButton>(R.id.temperature_unit_fahrenheit).isChecked)
        assertFalse(activity.findViewById<RadioButton>(R.id.temperature_unit_celsius).isChecked)
        assertTrue(activity.findViewById<Switch>(R.id.always_on_screen_switch).isChecked)
        assertTrue(activity.findViewById<Switch>(R.id.stick_indices).isChecked)

        // These three checks hold with no preference stored for them.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.complicationContainer).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.displayContainer).visibility)
        assertFalse(activity.findViewById<Switch>(R.id.ultra_energy_efficient_mode_switch).isEnabled)
    }

    @Test
    fun aDeniedLocationPermissionIsNotAskedForAgainAtOnce() {
        val activity = Robolectric.buildActivity(HorizonActivity::class.java).setup().get()
        // Switching weather on is what makes the activity ask for location permission.
        activity.findViewById<View>(R.id.weather).performClick()
        val request = shadowOf(activity).lastRequestedPermission

        // Every permission asked for is reported denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

        // The same request object is still the last one, so the denial triggered no new request.
        assertSame(request, shadowOf(activity).lastRequestedPermission)
    }
}
