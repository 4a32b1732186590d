/*
 * Chooses which root scene to show for the current app state and build variant, and can also build
 * the horizon or timeline root directly. createScene checks its cases in order: a loading scene
 * until the cache is loaded, then the timeline scene for timeline or battery package builds or
 * energy-efficient mode, and otherwise the horizon scene. The two direct builders skip those
 * checks, so the caller must know the cache is ready. Every scene gets the same shared model,
 * palette, animation state and publisher objects that were passed in.
 */
package com.brarilia.horizon.scenes.sceneFactory

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.TextArranger
import com.brarilia.horizon.models.interfaces.IScene
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.scenes.commonSceneElements.LoadingSceneRoot
import com.brarilia.horizon.scenes.horizonSceneElements.HorizonSceneRoot
import com.brarilia.horizon.scenes.timelineSceneElements.TimelineSceneRoot
import com.brarilia.horizon.services.TranslationService
import com.brarilia.horizon.timeline.BuildConfig

import java.util.Calendar

class SceneFactory {

    /**
     * Returns a new root on every call. The caller must call it again when isCacheLoaded or
     * isEnergyEfficientModeOn changes, because the chosen root does not switch type by itself.
     */
    fun createScene(
        cacheList: List<DayStateCacheItem>,
        canvasDetails: CanvasDetails,
        colorPalette: ColorPalette,
        modelState: ModelState,
        textArranger: TextArranger,
        animationState: AnimationState,
        translationService: TranslationService,
        publisher: Publisher,
        calendar: Calendar
    ): IScene {
        return when {
            // The loading check comes first, so even timeline builds show the loading scene until
            // the cache is loaded.
            !modelState.isCacheLoaded -> {
                LoadingSceneRoot(modelState, canvasDetails, colorPalette, translationService, publisher)
            }
            // The package name picks the timeline scene for the timeline and battery variants.
            BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.timeline")
                    || BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.battery")
                    || modelState.isEnergyEfficientModeOn -> {
                // The package check uses contains, so an id with a suffix appended to one of these
                // prefixes also matches. On a horizon build with the cache loaded and
                // energy-efficient mode on, this branch still wins and the timeline scene is
                // returned.
                TimelineSceneRoot(cacheList, canvasDetails, colorPalette, modelState, textArranger, animationState, publisher, calendar)
            }
            else -> {
                HorizonSceneRoot(cacheList, canvasDetails, colorPalette, modelState, textArranger, animationState, publisher, calendar)
            }
        }
    }

    /**
     * Always builds the horizon root, ignoring cache state, build variant and energy-efficient
     * mode.
     */
    fun createHorizonScene(
        cacheList: List<DayStateCacheItem>,
        canvasDetails: CanvasDetails,
        colorPalette: ColorPalette,
        modelState: ModelState,
        textArranger: TextArranger,
        animationState: AnimationState,
        translationService: TranslationService,
        publisher: Publisher,
        calendar: Calendar
    ): IScene {
        return HorizonSceneRoot(
            cacheList,
            canvasDetails,
            colorPalette,
            modelState,
            textArranger,
            animationState,
            publisher,
            calendar
        )
    }

    /**
     * Always builds the timeline root, ignoring cache state, build variant and energy-efficient
     * mode.
     */
    fun createTimelineScene(
        cacheList: List<DayStateCacheItem>,
        canvasDetails: CanvasDetails,
        colorPalette: ColorPalette,
        modelState: ModelState,
        textArranger: TextArranger,
        animationState: AnimationState,
        translationService: TranslationService,
        publisher: Publisher,
        calendar: Calendar
    ): IScene {
        return TimelineSceneRoot(
            cacheList,
            canvasDetails,
            colorPalette,
            modelState,
            textArranger,
            animationState,
            publisher,
            calendar
        )
    }
}
