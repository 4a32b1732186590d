/*
 * Tracks how far the current notification has run and, once its length has passed, clamps the
 * progress and fires the publisher's hide event.
 */
package com.brarilia.horizon.models.computer

import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.publisher.Publisher
import java.util.Calendar

class NotificationComputer(
    private val calendar: Calendar,
    private val modelState: ModelState,
    private val publisher: Publisher
) : IComputer {

    override val computerId = 16
    override fun compute() {
        // Elapsed milliseconds since notificationShown over notificationLengthInMs, so 1500 ms
        // into a 3000 ms notification gives 0.5.
        modelState.notificationProgressState01 =
            (System.currentTimeMillis() - modelState.notificationShown) / modelState.notificationLengthInMs
        // Any call at or past the end clamps the value to 1 and fires the hide event again.
        if (modelState.notificationProgressState01 >= 1f) {
            modelState.notificationProgressState01 = 1f
            publisher.fireOnNotificationHide()
        }
    }
}
