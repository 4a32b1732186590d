/*
 * Does the same time-of-day computation as DayStateComputer, but also picks a date label, using
 * the whole part of the shifted value before it wraps to index dateArrayFromToday.
 */
package com.brarilia.horizon.models.computer

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.IComputer
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.floor

class DayStateComputerAnimated(
    private val calendar: Calendar,
    private val modelState: ModelState,
    private val animator: AnimationState
) : IComputer {

    override val computerId = 12
    override fun compute() {
        modelState.dayState = (calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(
            Calendar.SECOND
        )) / 86400f

        modelState.dayStateStill = modelState.dayState
        modelState.dayState = abs(modelState.dayState - animator.animationS + animator.tapHourAnimationState)
        // Read before the modulo, so a shift past 1.0 selects the next entry; a value of 1.3 reads
        // index 1 and then wraps to 0.3.
        modelState.dateText = modelState.dateArrayFromToday[modelState.dayState.toInt()]
        modelState.dayState %= 1f

        modelState.dayStateIndex =
            floor(modelState.dayState * modelState.dayStateCompressionScale).toInt()
        modelState.weatherIndex = (animator.tapHourAnimationState * modelState.numOfWeatherItemPerDay).toInt()
    }
}
