/*
 * Holds mutable timing and progress state for the wake and tap animations, and switches that state
 * in response to publisher events. The init block subscribes this object to wake, forward and
 * backward events. Each start handler stamps the start time. A forward end schedules the backward
 * start 2500 ms later through the handler. A backward end returns the tap fields to their initial
 * values.
 */
package com.brarilia.horizon.models

import android.os.Handler
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IBackwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IForwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IWakeAnimationSubscriber
import java.util.Calendar

class AnimationState(
    private val calendar: Calendar,
    private val cacheItem: List<DayStateCacheItem>,
    private val modelState: ModelState,
    private val canvasDetails: CanvasDetails,
    private val publisher: Publisher
) : IWakeAnimationSubscriber, IForwardAnimationSubscriber, IBackwardAnimationSubscriber {

    /**
     * Wake animation fields
     */
    val timeOfAnimation = 0.75f
    /**
     * With timeOfAnimation at 0.75, a is 1 / 0.5625 ≈ 1.778 and v is a × 0.75 ≈ 1.333.
     */
    var a = 1 / (timeOfAnimation * timeOfAnimation)
    var v = a * timeOfAnimation
    var isWakeAnimating = false
    var animationA = 0.0002f
    var animationV = 0f
    var animationOffsetStart = 0.4f
    var animationOffsetEnd = 0f
    var animationS = 0f
    var animationStartTimeInMillis = 0L
    var animationCounter = 0
    var globalAnimate = false
    var s = 0f

    /**
     * Tap animation fields
     */
    var tapAnimationOffsetStart = 0.0f
    var tapAnimate = false
    var tapAnimationWholeProcessState = 0f
    var tapAnimationWholeProcessStateOffsettedAndMax05 = 0f
    var tapAnimationWholeProcessStateInverted = 1f
    var tapHourTargetState = 0f
    var tapMinuteTargetState = 0f
    var tapHourAnimationState = 0f
    var weatherIndexTargetState = 0
    var isTapAnimatingForward = false
    var isTapAnimatingBackward = false

    /**
     * Handler for the delayed backward animation start
     */
    var handler = Handler()

    override var TAG = "AnimationState"

    fun computeOvercastOffset(x: Int, y: Int) {
        var up = Vector2D(0f, 1f)

        up.rotate(12 * 60 * modelState.dayStateStill)

        // The tap point is measured from halfHeight on both axes with y negated, so its vertical
        // axis points up like the up vector.
        tapHourTargetState = up.angle(x - canvasDetails.halfHeight, -(y - canvasDetails.halfHeight)) / 720.0f
        // Example: an hour target of 0.05 is over 0.041666668, so the minute target is 0.05 %
        // 0.041666668 + 0.041666668 ≈ 0.05. A target of 0.02 gives 0.02 unchanged.
        if (tapHourTargetState / 0.041666668f > 1) {
            tapMinuteTargetState =
                (tapHourTargetState % 0.041666668f) + 0.041666668f
        } else {
            tapMinuteTargetState =
                (tapHourTargetState % 0.041666668f)
        }
        // toInt truncates, so an hour target of 0.3 gives weather index 2 and 0.05 gives 0.
        weatherIndexTargetState = (tapHourTargetState * 8).toInt()
    }

    fun computeOvercastOffsetDoubleTap(x: Int, y: Int) {
        var up = Vector2D(0f, 1f)

        up.rotate(12 * 60 * modelState.dayStateStill)

        // Same as computeOvercastOffset except that 0.5 is added to the hour target, which raises
        // a non-negative weather index by 4.
        tapHourTargetState = (up.angle(x - canvasDetails.halfHeight, -(y - canvasDetails.halfHeight)) / 720.0f) + 0.5f
        if (tapHourTargetState / 0.041666668f > 1) {
            tapMinuteTargetState =
                (tapHourTargetState % 0.041666668f) + 0.041666668f
        } else {
            tapMinuteTargetState =
                (tapHourTargetState % 0.041666668f)
        }
        weatherIndexTargetState = (tapHourTargetState * 8).toInt()
    }

    override fun onWakeAnimationStart() {
        // A wake request is ignored while a tap animation runs in either direction, so it cannot
        // reset the tap sequence midway.
        if (!(isTapAnimatingForward || isTapAnimatingBackward)) {
            isWakeAnimating = true;
            animationV = 0.0f;
            animationS = animationOffsetStart;
            animationCounter = 0;
            globalAnimate = true;
            s = 0f;
            markAnimationStart()
        }
    }

    private fun markAnimationStart() {
        animationStartTimeInMillis = System.currentTimeMillis()
    }

    override fun onForwardAnimationStart() {
        isTapAnimatingForward = true
        tapAnimationWholeProcessState = 0.0f;
        animationV = 0.0f;
        tapAnimate = true;
        globalAnimate = true;
        s = 0f;
        markAnimationStart()
    }

    override fun onForwardAnimationEnd() {
        animationV = 0.0f;
        isTapAnimatingForward = false;
        globalAnimate = false
        // tapAnimate stays true here; tap state is only cleared when the backward animation,
        // started after this delay, ends.
        handler.postDelayed(backwardAnimationStartRunnable, 2500)
    }

    override fun onBackwardAnimationStart() {
        globalAnimate = true
        // Captures the hour state reached so far as the starting offset of the backward animation.
        tapAnimationOffsetStart = tapHourAnimationState
        isTapAnimatingBackward = true
        markAnimationStart()
    }

    override fun onBackwardAnimationEnd() {
        /**
         * Reset all after tap animation here
         */
        globalAnimate = false
        tapHourAnimationState = 0f;
        isTapAnimatingBackward = false
        tapAnimate = false
        tapAnimationWholeProcessState = 0f;
        weatherIndexTargetState = 0;
        tapAnimationWholeProcessStateInverted = 1.0f;
        tapAnimationWholeProcessStateOffsettedAndMax05 = 0f;
    }

    override fun onWakeAnimationEnd() {
        globalAnimate = false
        animationS = 0f
        isWakeAnimating = false
    }

    val backwardAnimationStartRunnable = Runnable {
        publisher.fireBackwardAnimationStart()
    }

    fun stopAllAnimations() {
        // Removing the pending runnable keeps a scheduled backward start from firing after the
        // stop. The end events go out through the publisher this object subscribed to in init.
        handler.removeCallbacks(backwardAnimationStartRunnable)
        isTapAnimatingForward = false
        publisher.fireWakeAnimationEnd()
        publisher.fireBackwardAnimationEnd()
    }

    /**
     * Kotlin runs initializers in textual order, so all fields above, the runnable included, exist
     * before this object is registered as a subscriber.
     */
    init {
        publisher.subscribeForWakeAnimationEvents(this)
        publisher.subscribeForForwardAnimationEvents(this)
        publisher.subscribeForBackwardAnimationEvents(this)
    }

}
