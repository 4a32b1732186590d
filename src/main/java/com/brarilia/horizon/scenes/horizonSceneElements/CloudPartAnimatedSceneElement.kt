/*
 * Draws one cloud part as a row of four circles on the same y. The x positions are center.x,
 * centerXPlusd, centerXPlus2d and centerXPlus3d. Each radius is leftRadius or rightRadius scaled
 * by a value from animator, so the circles grow and shrink as the tap animation advances. The fill
 * comes from the current day state's cloudPaintAnimatedArray at this part's index.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudPart
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

internal class CloudPartAnimatedSceneElement (
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val cloudPartModel: CloudPart,
    private var index: Int
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    private val TAG: String = "CloudPartAnimatedSceneElement"


    /**
     * These radii live in the companion, so every instance shares them. draw assigns all four
     * before it reads them, so no value carries from one call or part to the next.
     */
    companion object {
        private var  firstScale = 0f
        private var  fourthScale = 0f
        private var  secondScale = 0f
        private var  thirdScale = 0f
    }

    override fun draw(canvas: Canvas) {
        firstScale = cloudPartModel.leftRadius * animator.tapAnimationWholeProcessStateInverted
        // The radius falls linearly to half of rightRadius as the state goes to 1. For example,
        // rightRadius 10 and state 0.4 give 10 × (1 − 0.2) = 8.
        secondScale = cloudPartModel.rightRadius * (1 - 0.5f * animator.tapAnimationWholeProcessState)
        thirdScale = cloudPartModel.leftRadius * animator.tapAnimationWholeProcessState
        fourthScale = cloudPartModel.rightRadius * animator.tapAnimationWholeProcessStateOffsettedAndMax05
        // index must fit cloudPaintAnimatedArray, and dayStateIndex must fit cacheItem, or the
        // call throws.
        canvas.drawCircle(cloudPartModel.center.x, cloudPartModel.center.y, firstScale, cacheItem[modelState.dayStateIndex].cloudPaintAnimatedArray[index])
        canvas.drawCircle(cloudPartModel.centerXPlusd, cloudPartModel.center.y, secondScale, cacheItem[modelState.dayStateIndex].cloudPaintAnimatedArray[index])
        canvas.drawCircle(cloudPartModel.centerXPlus2d, cloudPartModel.center.y, thirdScale, cacheItem[modelState.dayStateIndex].cloudPaintAnimatedArray[index])
        canvas.drawCircle(cloudPartModel.centerXPlus3d, cloudPartModel.center.y, fourthScale, cacheItem[modelState.dayStateIndex].cloudPaintAnimatedArray[index])
    }
}
