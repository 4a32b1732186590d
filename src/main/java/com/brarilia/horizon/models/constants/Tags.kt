/*
 * Tags for scene roots and the wave state computer, plus a name prefix for weather scene elements.
 */
package com.brarilia.horizon.models.constants

val HORIZON_SCENE_ROOT_TAG = "HORIZON_SCENE_ROOT_TAG"
val TIMELINE_SCENE_ROOT_TAG = "TIMELINE_SCENE_ROOT_TAG"
val WAVE_STATE_COMPUTER_TAG = "WAVE_STATE_COMPUTER_TAG"
val WEATHER_SCENE_ELEMENT_PREFIX = "WeatherSceneElement_"
