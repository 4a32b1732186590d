/*
 * Draws the moon as an oval spanning moonLeft to moonRight, placed vertically at the current day
 * state's moonState times canvas height.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState

class MoonSceneElement(cacheItem: List<DayStateCacheItem>,
                       canvasDetails: CanvasDetails,
                       colorPalette: ColorPalette,
                       modelState: ModelState,
                       animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
        // The same bounds are painted first with blackPaint and then with timelineCirclePaint, so
        // the second paint lands on top. For example, moonState 0.25 on an 800 px tall canvas
        // gives a top of 200 and a bottom of 200 + moonHeight.
        canvas.drawOval(canvasDetails.moonLeft, cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height, canvasDetails.moonRight, cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height + canvasDetails.moonHeight, colorPalette.blackPaint)
        canvas.drawOval(canvasDetails.moonLeft, cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height, canvasDetails.moonRight, cacheItem[modelState.dayStateIndex].moonState * canvasDetails.height + canvasDetails.moonHeight, colorPalette.timelineCirclePaint)
    }

}
