/*
 * Draws one cloud part as four circles whose radii follow the tap animation progress held in
 * animator. Each draw works out four radii from the part's leftRadius and rightRadius. When
 * isLightningInScope is set, the circles are filled with lightningPaint at center.x, centerXPlusd,
 * centerXPlus2d and centerXPlus3d. Otherwise each circle gets blackPaint and then
 * timelineCirclePaintDimmed at the same centres. The radii live in companion fields shared by
 * every instance of this class, but each branch sets all four before it draws, so no value carries
 * over between calls.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudPart
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class CloudPartAnimatedSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val cloudPartModel: CloudPart,
    private var index:Int
): SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator)
{
    private val TAG = "CloudPartAnimatedSceneElement"

    /**
     * There is one copy of these radii for the whole class, not one per instance, so they hold
     * only the values from the latest draw by any instance.
     */
    companion object{
        private var firstScale = 0f
        private var secondScale = 0f
        private var thirdScale = 0f
        private var fourthScale = 0f
    }

    /**
     * Radii example: leftRadius 20, rightRadius 10, tapAnimationWholeProcessState 0.4 and
     * tapAnimationWholeProcessStateInverted 0.6 give firstScale 12, secondScale 10*(1-0.2)=8 and
     * thirdScale 8. A tapAnimationWholeProcessStateOffsettedAndMax05 of 0.3 gives fourthScale 3.
     */
    override fun draw(canvas: Canvas) {

        if(cloudPartModel.isLightningInScope)
        {
            firstScale = (cloudPartModel.leftRadius * animator.tapAnimationWholeProcessStateInverted)
            // secondScale falls from the full rightRadius at state 0 to half of it at state 1, so
            // this circle never shrinks to nothing.
            secondScale = (cloudPartModel.rightRadius * (1-animator.tapAnimationWholeProcessState*0.5f))
            thirdScale = (cloudPartModel.leftRadius * animator.tapAnimationWholeProcessState)
            fourthScale = (cloudPartModel.rightRadius * animator.tapAnimationWholeProcessStateOffsettedAndMax05)

            // Lightning mode draws plain filled circles with no black base and no size threshold,
            // so a radius of zero still goes to drawCircle.
            canvas.drawCircle(cloudPartModel.center.x, cloudPartModel.center.y, firstScale, colorPalette.lightningPaint)
            canvas.drawCircle(cloudPartModel.centerXPlusd, cloudPartModel.center.y, secondScale, colorPalette.lightningPaint)
            canvas.drawCircle(cloudPartModel.centerXPlus2d, cloudPartModel.center.y, thirdScale, colorPalette.lightningPaint)
            canvas.drawCircle(cloudPartModel.centerXPlus3d, cloudPartModel.center.y, fourthScale, colorPalette.lightningPaint)
        }
        else
        {
            firstScale = (cloudPartModel.leftRadius * animator.tapAnimationWholeProcessStateInverted)
            secondScale = (cloudPartModel.rightRadius * (1-animator.tapAnimationWholeProcessState*0.5f))
            thirdScale = (cloudPartModel.leftRadius * animator.tapAnimationWholeProcessState)
            fourthScale = (cloudPartModel.rightRadius * animator.tapAnimationWholeProcessStateOffsettedAndMax05)

            // left part is skipped once it has almost shrunk away
            if(animator.tapAnimationWholeProcessStateInverted > 0.01f)
            {
                // Black goes first, then the dimmed paint over the same box; swapping the two
                // would leave black on top.
                canvas.drawOval(
                    cloudPartModel.center.x-firstScale,
                    cloudPartModel.center.y-firstScale,
                    cloudPartModel.center.x+firstScale,
                    cloudPartModel.center.y+firstScale,
                    colorPalette.blackPaint)

                canvas.drawOval(
                    cloudPartModel.center.x-firstScale,
                    cloudPartModel.center.y-firstScale,
                    cloudPartModel.center.x+firstScale,
                    cloudPartModel.center.y+firstScale,
                    colorPalette.timelineCirclePaintDimmed)
            }
            // The second circle has no threshold, because its radius never drops below half of
            // rightRadius.
            canvas.drawOval(
                cloudPartModel.centerXPlusd-secondScale,
                cloudPartModel.center.y-secondScale,
                cloudPartModel.centerXPlusd+secondScale,
                cloudPartModel.center.y+secondScale,
                colorPalette.blackPaint)

            canvas.drawOval(
                cloudPartModel.centerXPlusd-secondScale,
                cloudPartModel.center.y-secondScale,
                cloudPartModel.centerXPlusd+secondScale,
                cloudPartModel.center.y+secondScale,
                colorPalette.timelineCirclePaintDimmed)

            // thirdScale grows from zero at state 0 to leftRadius at state 1, so at the start of
            // the animation this oval has no size.
            canvas.drawOval(
                cloudPartModel.centerXPlus2d-thirdScale,
                cloudPartModel.center.y-thirdScale,
                cloudPartModel.centerXPlus2d+thirdScale,
                cloudPartModel.center.y+thirdScale,
                colorPalette.blackPaint)

            canvas.drawOval(
                cloudPartModel.centerXPlus2d-thirdScale,
                cloudPartModel.center.y-thirdScale,
                cloudPartModel.centerXPlus2d+thirdScale,
                cloudPartModel.center.y+thirdScale,
                colorPalette.timelineCirclePaintDimmed)

            // The fourth circle is sized only by tapAnimationWholeProcessStateOffsettedAndMax05,
            // apart from the factors used for the other three.
            canvas.drawOval(
                cloudPartModel.centerXPlus3d-fourthScale,
                cloudPartModel.center.y-fourthScale,
                cloudPartModel.centerXPlus3d+fourthScale,
                cloudPartModel.center.y+fourthScale,
                colorPalette.blackPaint)

            canvas.drawOval(
                cloudPartModel.centerXPlus3d-fourthScale,
                cloudPartModel.center.y-fourthScale,
                cloudPartModel.centerXPlus3d+fourthScale,
                cloudPartModel.center.y+fourthScale,
                colorPalette.timelineCirclePaintDimmed)
        }


    }

}
