/*
 * Renders a single cloud part as four circles sized by the animator's tap progress. Lightning mode
 * fills them with lightningPaint; the other mode stacks timelineCirclePaintDimmed over blackPaint
 * at each centre and leaves out the left circle once its inverted factor reaches 0.01 or less. All
 * four radii are worked out before any drawing, in both branches. They are stored in this class's
 * own companion fields, separate from those of CloudPartAnimatedSceneElement and shared by all
 * instances of this class.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudPart
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class CloudPartSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val cloudPartModel: CloudPart,
    private var index:Int
): SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator)
{
    private val TAG = "CloudPartSceneElement"

    /**
     * These class-wide scratch values are rewritten at the start of each draw, so between calls
     * they only reflect the latest part drawn.
     */
    companion object{
        private var firstScale = 0f
        private var secondScale = 0f
        private var thirdScale = 0f
        private var fourthScale = 0f
    }

    /**
     * Worked case: leftRadius 30, rightRadius 12, state 0.5 and inverted 0.5 give firstScale 15,
     * secondScale 12*0.75=9 and thirdScale 15. fourthScale is rightRadius times the offsetted
     * factor, so a factor of 0.5 gives 6.
     */
    override fun draw(canvas: Canvas) {

        // Both branches compute the same four radii; only the paints and the number of layers
        // differ.
        if(cloudPartModel.isLightningInScope)
        {
            // firstScale follows the inverted factor, so this circle shrinks as the other factor
            // grows; at an inverted value of 0 its radius is 0.
            firstScale = (cloudPartModel.leftRadius * animator.tapAnimationWholeProcessStateInverted)
            secondScale = (cloudPartModel.rightRadius * (1-animator.tapAnimationWholeProcessState*0.5f))
            thirdScale = (cloudPartModel.leftRadius * animator.tapAnimationWholeProcessState)
            fourthScale = (cloudPartModel.rightRadius * animator.tapAnimationWholeProcessStateOffsettedAndMax05)

            // Circles here are centred on center.y and spaced by the part's precomputed x
            // positions, with no black layer underneath.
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
                // Each oval is drawn twice over the same box, black and then dimmed, so the dimmed
                // layer ends up on top.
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
            // Unlike the left circle, this one is always drawn; its radius stays between
            // rightRadius and half of it.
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

            // At state 0, thirdScale is 0, so both layers of this oval are drawn with an empty
            // box.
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

            // The fourth circle is the last drawn, so it covers the third where the two overlap.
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
