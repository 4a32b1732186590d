/*
 * Draws one cloud part as four circles in a row. The circles share the part's center y, and their
 * radii scale with the tap animation state held in animator. The part flag isLightningInScope
 * picks the paint: colorPalette.lightningPaint when set, otherwise the current day state's
 * cloudPaintArray entry at this part's index. Both branches compute the same four radii and
 * positions, so only the color differs.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudPart
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

internal class CloudPartSceneElement (
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val cloudPartModel: CloudPart,
    private var index: Int
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    private val TAG: String = "CloudPartSceneElement"


    /**
     * Scratch radii shared by all instances through the companion. Each draw writes all four
     * before drawing, so nothing is kept between frames.
     */
    companion object {
        private var  firstScale = 0f
        private var  fourthScale = 0f
        private var  secondScale = 0f
        private var  thirdScale = 0f
    }

    /**
     * The flag is read on every call, so a part switches color on the next frame once the model
     * changes.
     */
    override fun draw(canvas: Canvas) {
        // When the flag is set, the single palette paint replaces the per-part day-state paint, so
        // every part with the flag draws in the same color.
        if (cloudPartModel.isLightningInScope) {
            firstScale = cloudPartModel.leftRadius * animator.tapAnimationWholeProcessStateInverted
            secondScale = cloudPartModel.rightRadius * (1 - 0.5f * animator.tapAnimationWholeProcessState)
            // thirdScale grows in step with the animation state. At state 0 it is 0, and at state
            // 0.5 with leftRadius 12 it is 6.
            thirdScale = cloudPartModel.leftRadius * animator.tapAnimationWholeProcessState
            fourthScale = cloudPartModel.rightRadius * animator.tapAnimationWholeProcessStateOffsettedAndMax05
            canvas.drawCircle(cloudPartModel.center.x, cloudPartModel.center.y, firstScale, colorPalette.lightningPaint)
            canvas.drawCircle(cloudPartModel.centerXPlusd, cloudPartModel.center.y, secondScale, colorPalette.lightningPaint)
            canvas.drawCircle(cloudPartModel.centerXPlus2d, cloudPartModel.center.y, thirdScale, colorPalette.lightningPaint)
            canvas.drawCircle(cloudPartModel.centerXPlus3d, cloudPartModel.center.y, fourthScale, colorPalette.lightningPaint)
        } else {
            firstScale = cloudPartModel.leftRadius * animator.tapAnimationWholeProcessStateInverted
            secondScale = cloudPartModel.rightRadius * (1 - 0.5f * animator.tapAnimationWholeProcessState)
            thirdScale = cloudPartModel.leftRadius * animator.tapAnimationWholeProcessState
            fourthScale = cloudPartModel.rightRadius * animator.tapAnimationWholeProcessStateOffsettedAndMax05
            // dayStateIndex must be a valid index into cacheItem, and index must be one into that
            // item's cloudPaintArray, or this throws.
            canvas.drawCircle(cloudPartModel.center.x, cloudPartModel.center.y, firstScale, cacheItem[modelState.dayStateIndex].cloudPaintArray[index])
            canvas.drawCircle(cloudPartModel.centerXPlusd, cloudPartModel.center.y, secondScale, cacheItem[modelState.dayStateIndex].cloudPaintArray[index])
            canvas.drawCircle(cloudPartModel.centerXPlus2d, cloudPartModel.center.y, thirdScale, cacheItem[modelState.dayStateIndex].cloudPaintArray[index])
            canvas.drawCircle(cloudPartModel.centerXPlus3d, cloudPartModel.center.y, fourthScale, cacheItem[modelState.dayStateIndex].cloudPaintArray[index])
        }
    }
}
