/*
 * Lets the phone user turn the watch face's weather, clouds, temperature, city, date and
 * description displays on or off, and publishes each change as a Wearable data item. onCreate
 * binds six switches, reads the peer id from the launching intent and builds a Wearable API
 * client. onStart connects that client and onStop disconnects it. Once connected, the config
 * stored on the peer is fetched and shown on the switches. From then on, the switch listeners keep
 * integer 0/1 fields, local shared preferences and the data item in step. The listeners
 * dereference every switch field, so they can only be installed after the switches are bound.
 */
package com.brarilia.horizon.application

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Switch
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.brarilia.horizon.timeline.R

/**
 * Acts as its own connection callbacks and as the result callback for fetching the stored config,
 * so onConnected and onResult both run on this instance.
 */
class HorizonWatchFaceApplicationConfigActivity : Activity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<DataApi.DataItemResult> {

    /**
     * Node id of the watch, from the launching intent. When the intent lacks it, this is null, and
     * the config fetch is replaced by the no-device dialog.
     */
    private var peerId: String? = null
    private var googleApiClient: GoogleApiClient? = null

    private var weatherSwitch: Switch? = null
    private var cloudsSwitch: Switch? = null
    private var temperatureSwitch: Switch? = null
    private var citySwitch: Switch? = null
    private var dateSwitch: Switch? = null
    private var descriptionSwitch: Switch? = null

    /**
     * Flags held as ints, 1 for on and 0 for off, in the same form they are sent and saved. They
     * start at the shared defaults and are replaced from the watch's stored config in onResult.
     */
    private var isWeatherOn = CompanionUtility.WEATHER_DEFAULT
    private var isCloudsOn = CompanionUtility.CLOUDS_DEFAULT
    private var isTemperatureOn = CompanionUtility.TEMPERATURE_IS_ON_DEFAULT
    private var isCityOn = CompanionUtility.CITY_IS_ON_DEFAULT
    private var isDateOn = CompanionUtility.DATE_IS_ON_DEFAULT
    private var isDescriptionOn = CompanionUtility.DESCRIPTION_IS_ON_DEFAULT
    private var isAnalogOn = CompanionUtility.ANALOG_IS_ON_DEFAULT
    private var isDigitalOn = CompanionUtility.DIGITAL_IS_ON_DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_digital_watch_face_config)

        weatherSwitch = findViewById<Switch>(R.id.weather)
        cloudsSwitch = findViewById<Switch>(R.id.clouds)
        temperatureSwitch = findViewById<Switch>(R.id.temp)
        citySwitch = findViewById<Switch>(R.id.city)
        dateSwitch = findViewById<Switch>(R.id.date)
        descriptionSwitch = findViewById<Switch>(R.id.desc)

        peerId = intent.getStringExtra("android.support.wearable.watchface.extra.PEER_ID")
        // Built here but connected only in onStart. Its connection callbacks route back to this
        // activity.
        googleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build()

        val componentName = getIntent().getParcelableExtra<ComponentName>(
                "android.support.wearable.watchface.extra.WATCH_FACE_COMPONENT")

        // Listeners go on before the watch config arrives, so a toggle made early sends the
        // default values of the flags not yet loaded.
        setUpSwitchListeners()

    }

    /** Publishes the given config as an urgent data item on the watch face config path. */
    private fun updateConfigDataItem(config: DataMap) {
        Log.d(TAG, "Sent watch face integer config message: " + config)
        val putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE)

        // Marked urgent so the data layer sends it right away rather than batching it. The result
        // callback ignores the outcome, so a failed put is neither logged nor retried.
        putDataMapRequest.setUrgent()
        // sendSwitchStates always passes all six flags, so the item holds the full state, not only
        // the last change.
        putDataMapRequest.getDataMap().putAll(config)
        Wearable.DataApi.putDataItem(googleApiClient, putDataMapRequest.asPutDataRequest()).setResultCallback(
                object : ResultCallback<DataApi.DataItemResult> {
                    override fun onResult(result: DataApi.DataItemResult) {}
                }
        )
    }

    override fun onStart() {
        Log.d(TAG, "onStart")
        super.onStart()
        // Connecting is asynchronous, and onConnected or onConnectionFailed reports the outcome.
        // The client is non-null here because onCreate always builds it.
        googleApiClient!!.connect()
    }

    override fun onStop() {
        // Pairs with the connect in onStart, so the client is held only while the activity is
        // visible.
        if (this.googleApiClient != null) {
            if (this.googleApiClient!!.isConnected()) {
                this.googleApiClient!!.disconnect()
            }
        }

        super.onStop()
    }

    override fun onConnected(connectionHint: Bundle?) {
        Log.d(TAG, "onConnected")

        if (peerId != null) {
            val peerUri = Uri.Builder().scheme("wear").path(PATH_WITH_FEATURE).authority(peerId).build()
            Wearable.DataApi.getDataItem(googleApiClient, peerUri).setResultCallback(this)
        } else {
            // With no peer id there is nothing to fetch, so the switches keep their defaults while
            // their listeners still work.
            displayNoConnectedDeviceDialog()
        }
    }

    override fun onResult(dataItemResult: DataApi.DataItemResult) {
        Log.d(TAG, "onresult: " + dataItemResult.toString())

        val dataItem = dataItemResult.dataItem
        // A failed fetch or a missing item leaves the fields and switches at their current values,
        // but the listeners are still installed again below.
        if (dataItemResult.status.isSuccess && dataItem != null) {
            // The watch's stored config fills the fields and switches, so a later send keeps the
            // user's choices; a key it lacks keeps its default. The listeners come off first, so
            // showing the stored state sends nothing.
            val config = DataMapItem.fromDataItem(dataItem).dataMap
            isWeatherOn = config.getInt(CompanionUtility.KEY_WEATHER, isWeatherOn)
            isCloudsOn = config.getInt(CompanionUtility.KEY_CLOUDS_IS_ON, isCloudsOn)
            isTemperatureOn = config.getInt(CompanionUtility.KEY_TEMP_IS_ON, isTemperatureOn)
            isCityOn = config.getInt(CompanionUtility.KEY_CITY_IS_ON, isCityOn)
            isDateOn = config.getInt(CompanionUtility.KEY_DATE_IS_ON, isDateOn)
            isDescriptionOn = config.getInt(CompanionUtility.KEY_DESCRIPTION_IS_ON, isDescriptionOn)
            for ((toggle, isOn) in listOf(weatherSwitch to isWeatherOn, cloudsSwitch to isCloudsOn,
                    temperatureSwitch to isTemperatureOn, citySwitch to isCityOn, dateSwitch to isDateOn,
                    descriptionSwitch to isDescriptionOn)) {
                toggle!!.setOnCheckedChangeListener(null)
                // Only a stored 1 checks the switch; 0 or any other value leaves it off.
                toggle.isChecked = isOn == 1
            }
        }

        // This sets the listeners again, which replaces any earlier ones, so each switch has
        // exactly one.
        setUpSwitchListeners()

    }

    override fun onConnectionSuspended(cause: Int) {
        Log.d(TAG, "onConnectionSuspended: " + cause)
    }

    /**
     * Failure is only logged. The screen stays usable, but no fetch happens, so the switches show
     * the defaults.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        Log.d(TAG, "onConnectionFailed: " + result)
    }

    private fun displayNoConnectedDeviceDialog() {
        // With setCancelable(false), back presses and outside taps don't close the dialog. The OK
        // handler is empty, so the button only dismisses it and the activity stays open.
        val builder = AlertDialog.Builder(this)
        /*
         * Set the alert dialog message using AlertDialog.Builder
         */
        builder.setMessage(getString(R.string.title_no_device_connected))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok_no_device_connected),
                                   { dialog: DialogInterface?, i: Int -> })
        builder.create().show()
    }

    private fun setUpSwitchListener(switchViewId: Int, configPath: String) {
        val toggle = findViewById<View>(switchViewId) as Switch

        toggle.setOnCheckedChangeListener { buttonView, isChecked ->
            sendConfigUpdateMessageInt(configPath, if (isChecked) 1 else 0)
        }
    }

    // Sends a single integer config value to the peer as a message
    private fun sendConfigUpdateMessageInt(configPath: String, value: Int) {
        if (peerId != null) {
            val config = DataMap()
            config.putInt(configPath, value)
            val rawData = config.toByteArray()
            Wearable.MessageApi.sendMessage(googleApiClient, peerId, PATH_WITH_FEATURE, rawData)
            Log.d(TAG, "Sent watch face integer config message: $configPath -> "
                                    + Integer.toHexString(value))
        }
    }

    /**
     * Installs one listener on each of the six switches, replacing any existing ones. Each handler
     * updates its field, saves it under a preference key named by a string resource and sends the
     * full state.
     */
    private fun setUpSwitchListeners() {
        Log.d(TAG, "Setting up listeners: ")

        weatherSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
            isWeatherOn = if (isChecked) 1 else 0
            // Turning weather on enables and checks the four weather-dependent switches; turning
            // it off unchecks and disables them, while date stays independent. Each setChecked
            // that changes a switch fires that switch's listener, which saves and sends too. So
            // one weather toggle can produce up to five sends.
            if (isWeatherOn == 1) {
                cloudsSwitch!!.setClickable(true)
                citySwitch!!.setClickable(true)
                temperatureSwitch!!.setClickable(true)
                descriptionSwitch!!.setClickable(true)

                citySwitch!!.setChecked(true)
                temperatureSwitch!!.setChecked(true)
                cloudsSwitch!!.setChecked(true)
                descriptionSwitch!!.setChecked(true)

                // Set directly as well, because a switch already in the target state fires no
                // listener to update its field.
                isCityOn = 1
                isTemperatureOn = 1
                isCloudsOn = 1
                isDescriptionOn = 1
            } else {
                citySwitch!!.setChecked(false)
                cloudsSwitch!!.setChecked(false)
                temperatureSwitch!!.setChecked(false)
                descriptionSwitch!!.setChecked(false)

                cloudsSwitch!!.setClickable(false)
                citySwitch!!.setClickable(false)
                temperatureSwitch!!.setClickable(false)
                descriptionSwitch!!.setClickable(false)
                isCityOn = 0
                isTemperatureOn = 0
                isCloudsOn = 0
                isDescriptionOn = 0
            }
            // All five weather-related values are saved here even when unchanged, since the
            // dependents' listeners may not have run.
            saveDataToSharedPreferences(getString(R.string.saved_weather), isWeatherOn)
            saveDataToSharedPreferences(getString(R.string.saved_city), isCityOn)
            saveDataToSharedPreferences(getString(R.string.saved_temp), isTemperatureOn)
            saveDataToSharedPreferences(getString(R.string.saved_clouds), isCloudsOn)
            saveDataToSharedPreferences(getString(R.string.saved_description), isDescriptionOn)
            Log.d(TAG, "Sending new states ")
            sendSwitchStates()
        }
        citySwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
            isCityOn = if (isChecked) 1 else 0
            saveDataToSharedPreferences(getString(R.string.saved_city), isCityOn)
            sendSwitchStates()
        }
        dateSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
            isDateOn = if (isChecked) 1 else 0
            saveDataToSharedPreferences(getString(R.string.saved_date), isDateOn)
            sendSwitchStates()
        }
        descriptionSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
            isDescriptionOn = if (isChecked) 1 else 0
            saveDataToSharedPreferences(getString(R.string.saved_description), isDescriptionOn)
            sendSwitchStates()
        }
        temperatureSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
            isTemperatureOn = if (isChecked) 1 else 0
            saveDataToSharedPreferences(getString(R.string.saved_temp), isTemperatureOn)
            sendSwitchStates()
        }

        cloudsSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
            isCloudsOn = if (isChecked) 1 else 0
            saveDataToSharedPreferences(getString(R.string.saved_clouds), isCloudsOn)
            sendSwitchStates()
        }
    }
    /**
     * Snapshots all six flags from the fields, so each send carries the whole current state rather
     * than only the changed flag.
     */
    private fun sendSwitchStates() {
        val config = DataMap()
        config.putInt(CompanionUtility.KEY_WEATHER, isWeatherOn)
        config.putInt(CompanionUtility.KEY_CLOUDS_IS_ON, isCloudsOn)
        config.putInt(CompanionUtility.KEY_TEMP_IS_ON, isTemperatureOn)
        config.putInt(CompanionUtility.KEY_CITY_IS_ON, isCityOn)
        config.putInt(CompanionUtility.KEY_DATE_IS_ON, isDateOn)
        config.putInt(CompanionUtility.KEY_DESCRIPTION_IS_ON, isDescriptionOn)
        updateConfigDataItem(config)
    }
    private fun saveDataToSharedPreferences(sharedPrefString: String, intVal: Int) {
        // Each call opens the private preference file named by a string resource. apply() updates
        // the in-memory values at once and writes to disk in the background, so a write failure
        // isn't reported here.
        val sharedPref = this.getSharedPreferences(getString(R.string.horizon_preference_file_key), Context.MODE_PRIVATE)
        val editor = sharedPref.edit()

        editor.putInt(sharedPrefString, intVal)
        editor.apply()

    }

    companion object {
        private val TAG = "DigitalWatchFaceConfig"

        /**
         * One path serves both the data item written here and the item fetched from the peer.
         */
        private val PATH_WITH_FEATURE = "/watch_face_config/Horizon"


    }
}
