/*
 * Builds the loading screen as an ordered list of two elements, a black background followed by the
 * localized loading text with its percentage, and draws them in list order. The list is filled
 * once during construction and rebuilt on each arrange() call. Draw order follows insertion order,
 * so the background must be added first or it would paint over the text.
 */
package com.brarilia.horizon.scenes.commonSceneElements

import android.graphics.Canvas
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.interfaces.IScene
import com.brarilia.horizon.models.interfaces.ISceneElement
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.services.TranslationService

class LoadingSceneRoot(protected val modelState: ModelState, protected val canvasDetails: CanvasDetails, protected val colorPalette: ColorPalette, private val translationService: TranslationService, protected val publisher: Publisher) : IScene {
    var TAG = "LoadingSceneRoot"

    private var loadingTextSceneElement: LoadingTextSceneElement
    private var emptyBackgroundSceneElement: EmptyBackgroundSceneElement

    private var sceneElementList: ArrayList<ISceneElement> = arrayListOf()

    init {
        loadingTextSceneElement = LoadingTextSceneElement(modelState, canvasDetails, colorPalette, translationService, publisher)
        emptyBackgroundSceneElement = EmptyBackgroundSceneElement(canvasDetails, colorPalette)

        arrangeScene()
    }

    override fun arrange() {
        arrangeScene()
    }

    private fun arrangeScene() {
        // Emptying the list first stops repeated arrange calls from adding duplicate entries.
        sceneElementList.removeIf { true }
        sceneElementList.add(emptyBackgroundSceneElement)
        sceneElementList.add(loadingTextSceneElement)
    }

    override fun draw(canvas: Canvas) {
        // Index order is paint order, so later elements draw on top of earlier ones.
        for (i in (0 until sceneElementList.size)) {
            sceneElementList[i].draw(canvas);
        }
    }
}
