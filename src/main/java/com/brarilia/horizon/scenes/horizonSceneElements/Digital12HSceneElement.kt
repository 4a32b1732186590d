/*
 * Draws the 12-hour digital time for the current day state, taking both the text and its paint
 * from the slot selected by modelState.dayStateIndex.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger

class Digital12HSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    private val textArranger: TextArranger,
    animator: AnimationState
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    override fun draw(canvas: Canvas) {
        // The same index picks the cache entry and the paint in digitalFontPaintArray, so both
        // must hold an item at that index; drawText treats digitalRow as the text baseline.
        canvas.drawText(cacheItem[modelState.dayStateIndex].digital12HTimeText,
            textArranger.digitalCol, textArranger.digitalRow,
            colorPalette.digitalFontPaintArray[modelState.dayStateIndex])
    }
}
