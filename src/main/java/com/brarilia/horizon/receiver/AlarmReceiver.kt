/*
 * Refreshes the day strings on the shared ModelState whenever the alarm broadcast arrives, and
 * does nothing if that state has not been assigned yet.
 */
package com.brarilia.horizon.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brarilia.horizon.models.ModelState
import java.util.Calendar

class AlarmReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Shared across all receiver instances; it must be set before a broadcast arrives for
         * onReceive to have any effect.
         */
        var modelState: ModelState? = null
    }

    private val TAG = "AlarmReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        modelState?.updateDayStrings()

        val dateTime = Calendar.getInstance()
        dateTime.timeInMillis = System.currentTimeMillis()
    }
}
