/*
 * Holds the watch face's shared configuration: DataMap key names, default values and default
 * colors, plus helpers that read and write one Wearable data item at PATH_WITH_FEATURE. A read
 * first resolves the local node, builds a wear URI from its id and the path, then fetches the data
 * item and hands its DataMap to a FetchConfigDataMapCallback. A write either puts a complete
 * DataMap directly or, through overwriteKeysInConfigDataMap, fetches the current map, merges new
 * keys over it and puts the result. Every step is asynchronous, so results reach callers only
 * through callbacks.
 */
package com.brarilia.horizon.application

import android.graphics.Color
import android.net.Uri
import android.util.Log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.NodeApi
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

object CompanionUtility {

    /**
     * Gates the debug logging in overwriteKeysInConfigDataMap; while it is false, those Log.d
     * calls are skipped.
     */
    private val D = false

    private val TAG = "DigitalWatchFaceUtil"

    val KEY_BACKGROUND_COLOR = "BACKGROUND_COLOR"
    val KEY_WEATHER = "WEATHER"
    val KEY_CLOUDS = "CLOUDS"
    val KEY_CLOUDS_PERCENT = "CLOUDS_PERCENT"
    val KEY_WIND_SPEED = "KEY_WIND_SPEED"
    val KEY_LIGHTNING = "KEY_LIGHTNING"
    val KEY_RAIN = "KEY_RAIN"
    val KEY_CITY = "KEY_CITY"
    val KEY_OVERCAST_DATE = "KEY_OVERCAST_DATE"
    val KEY_OVERCAST_DATA_PRESENT = "KEY_OVERCAST_DATA_PRESENT"
    val KEY_OVERCAST_LENGTH = "KEY_OVERCAST_LENGTH"
    val KEY_CLOUDS_PERCENT_OVERCAST = "CLOUDS_PERCENT_OVERCAST"
    val KEY_OVERCAST_DESCRIPTION = "KEY_OVERCAST_DESCRIPTION"
    val KEY_WIND_SPEED_OVERCAST = "KEY_WIND_SPEED_OVERCAST"
    val KEY_LIGHTNING_OVERCAST = "KEY_LIGHTNING_OVERCAST"
    val KEY_RAIN_OVERCAST = "KEY_RAIN_OVERCAST"
    val KEY_TEMP_OVERCAST = "KEY_TEMP_OVERCAST"

    //Visibility
    val KEY_CITY_IS_ON = "KEY_CITY_IS_ON"
    val KEY_DATE_IS_ON = "KEY_DATE_IS_ON"
    val KEY_DESCRIPTION_IS_ON = "KEY_DESCRIPTION_IS_ON"
    val KEY_TEMP_IS_ON = "KEY_TEMP_IS_ON"
    val KEY_CLOUDS_IS_ON = "KEY_CLOUDS_IS_ON"


    /**
     * Both the read URI and the put request use this path, so a read finds only what a put stored
     * here.
     */
    val PATH_WITH_FEATURE = "/watch_face_config/Horizon"

    val COLOR_NAME_DEFAULT_AND_AMBIENT_BACKGROUND = "Red"
    /**
     * Computed when the object initializes; a name that Color.parseColor does not recognize would
     * throw IllegalArgumentException at that point.
     */
    val COLOR_VALUE_DEFAULT_AND_AMBIENT_BACKGROUND = parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_BACKGROUND)

    val WEATHER_DEFAULT = 0
    val CLOUDS_DEFAULT = 0
    val DATE_IS_ON_DEFAULT = 1
    val ANALOG_IS_ON_DEFAULT = 1
    val DIGITAL_IS_ON_DEFAULT = 1
    val ALWAYS_ON_IS_ON_DEFAULT = 0
    val CITY_IS_ON_DEFAULT = 0
    val DESCRIPTION_IS_ON_DEFAULT = 0
    val TEMPERATURE_IS_ON_DEFAULT = 0

    val OVERCAST_DATE_DEFAULT = "-"
    val OVERCAST_DESCRIPTION_DEFAULT = "-"
    val WIND_SPEED_DEFAULT = 5
    val TEMP_DEFAULT = -1000000.0
    val CLOUDS_PERCENT_DEFAULT = 0
    val KEY_OVERCAST_LENGTH_DEFAULT = 0
    val KEY_OVERCAST_DATA_PRESENT_DEFAULT = 0
    val RAIN_DEFAULT = 0
    val LIGHTNING_DEFAULT = 0
    val KEY_CITY_DEFAULT = ""

    val COLOR_NAME_DEFAULT_AND_AMBIENT_HOUR_DIGITS = "White"
    val COLOR_VALUE_DEFAULT_AND_AMBIENT_HOUR_DIGITS = parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_HOUR_DIGITS)

    val COLOR_NAME_DEFAULT_AND_AMBIENT_MINUTE_DIGITS = "White"
    val COLOR_VALUE_DEFAULT_AND_AMBIENT_MINUTE_DIGITS = parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_MINUTE_DIGITS)

    val COLOR_NAME_DEFAULT_AND_AMBIENT_SECOND_DIGITS = "Gray"
    val COLOR_VALUE_DEFAULT_AND_AMBIENT_SECOND_DIGITS = parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_SECOND_DIGITS)

    /**
     * Lowercases the name before calling Color.parseColor, so "White" is passed as "white".
     */
    private fun parseColor(colorName: String): Int {
        return Color.parseColor(colorName.lowercase())
    }

    interface FetchConfigDataMapCallback {
        fun onConfigDataMapFetched(config: DataMap)
    }

    fun fetchConfigDataMap(client: GoogleApiClient, callback: FetchConfigDataMapCallback) {
        Wearable.NodeApi.getLocalNode(client).setResultCallback(object : ResultCallback<NodeApi.GetLocalNodeResult> {
            override fun onResult(getLocalNodeResult: NodeApi.GetLocalNodeResult) {
                val localNode = getLocalNodeResult.node
                val uri = Uri.Builder()
                        .scheme("wear")
                        .path(PATH_WITH_FEATURE)
                        .authority(localNode.id)
                        .build()
                Wearable.DataApi.getDataItem(client, uri)
                        .setResultCallback(DataItemResultCallback(callback))
            }
        })
    }

    private class DataItemResultCallback(private val mCallback: FetchConfigDataMapCallback) : ResultCallback<DataApi.DataItemResult> {

        /**
         * A failed status returns without invoking mCallback, so the caller gets no callback at
         * all. A successful lookup with no item yet delivers an empty DataMap instead.
         */
        override fun onResult(dataItemResult: DataApi.DataItemResult) {
            if (dataItemResult.status.isSuccess) {
                if (dataItemResult.dataItem != null) {
                    val dataItem = dataItemResult.dataItem
                    val dataMapItem = DataMapItem.fromDataItem(dataItem)
                    val config = dataMapItem.dataMap
                    mCallback.onConfigDataMapFetched(config)
                } else {
                    mCallback.onConfigDataMapFetched(DataMap())
                }
            }
        }
    }

    /**
     * Does nothing if the fetch fails, because the merge runs only inside the fetch callback.
     */
    fun overwriteKeysInConfigDataMap(googleApiClient: GoogleApiClient,
                                          configKeysToOverwrite: DataMap) {

        fetchConfigDataMap(googleApiClient,
                object : FetchConfigDataMapCallback {

                    override fun onConfigDataMapFetched(currentConfig: DataMap) {

                        // Builds a new map rather than editing currentConfig, so the fetched map
                        // stays unchanged.
                        val overwrittenConfig = DataMap()

                        if (D) {
                            Log.d(TAG, "configKeysToOverwrite:" + configKeysToOverwrite.toString())
                        }

                        if (D) {
                            Log.d(TAG, "currentConfig:" + currentConfig.toString())
                        }

                        overwrittenConfig.putAll(currentConfig)
                        // Order decides precedence: the second putAll replaces matching keys. For
                        // example, current KEY_CITY_IS_ON=0 merged with an overwrite of 1 gives 1,
                        // while keys absent from configKeysToOverwrite keep their current values.
                        overwrittenConfig.putAll(configKeysToOverwrite)

                        if (D) {
                            Log.d(TAG, "overwrittenConfig:" + overwrittenConfig.toString())
                        }

                        putConfigDataItem(googleApiClient, overwrittenConfig)
                    }
                }
        )
    }

    /**
     * Replaces the whole item at PATH_WITH_FEATURE with newConfig, so any key left out of
     * newConfig is dropped; use overwriteKeysInConfigDataMap to change only some keys.
     */
    fun putConfigDataItem(googleApiClient: GoogleApiClient, newConfig: DataMap) {
        val putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE)
        // Marks the request urgent so the Data Layer syncs it right away instead of batching it.
        putDataMapRequest.setUrgent()
        val configToPut = putDataMapRequest.dataMap
        configToPut.putAll(newConfig)
        Wearable.DataApi.putDataItem(googleApiClient, putDataMapRequest.asPutDataRequest())
            .setResultCallback(object : ResultCallback<DataApi.DataItemResult> {
                // The result is ignored, so a failed put is not reported to the caller.
                override fun onResult(dataItemResult: DataApi.DataItemResult) {
                }
            })
    }

}
