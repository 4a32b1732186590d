/*
 * Turns the calendar's time of day into a fraction of a day, shifts it by the animator's offsets,
 * and stores it with indices derived from it in the shared model state.
 */
package com.brarilia.horizon.models.computer

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.IComputer
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.floor

class DayStateComputer(
    private val calendar: Calendar,
    private val modelState: ModelState,
    private val animator: AnimationState
) : IComputer {

    override val computerId: Int = 11

    override fun compute() {
        // Seconds since midnight divided by 86400, so 18:00:00 gives 0.75.
        modelState.dayState = (calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(
            Calendar.SECOND
        )) / 86400f

        modelState.dayStateStill = modelState.dayState
        modelState.dayState = abs(modelState.dayState - animator.animationS + animator.tapHourAnimationState)
        modelState.dayState %= 1f

        // Puts the wrapped fraction into a bucket; with a compression scale of 24, 0.75 gives
        // index 18.
        modelState.dayStateIndex =
            floor(modelState.dayState * modelState.dayStateCompressionScale).toInt()
        modelState.weatherIndex = (animator.tapHourAnimationState * modelState.numOfWeatherItemPerDay).toInt()
    }
}
