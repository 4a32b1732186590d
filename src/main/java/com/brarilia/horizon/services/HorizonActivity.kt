/*
 * Builds the watch face settings screen and keeps three copies of each option in step: the
 * on-screen switches and radio buttons, private SharedPreferences, and a Wearable config DataMap
 * sent through the shared GoogleApiClient. onCreate loads the saved flags into the Int fields,
 * finds the views, and builds the client. It then pushes the weather and clouds flags, sets every
 * input from the fields, and only then attaches the change listeners. Each later change goes the
 * same way: the handler updates its flag field, saves it, and calls sendStates, which sends all
 * flags together. The left and right complication buttons open the system provider chooser, and
 * onActivityResult redraws the slot that was chosen.
 */
package com.brarilia.horizon.services

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.wear.widget.drawer.WearableDrawerLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import com.brarilia.horizon.timeline.BuildConfig
import com.brarilia.horizon.timeline.R
import com.brarilia.horizon.util.HorizonUtility
import java.util.concurrent.Executors

/**
 * Serves as the View.OnClickListener for both complication buttons, so onClick must tell them
 * apart by the view it receives.
 */
class HorizonActivity : Activity(), View.OnClickListener {

    private val logTag = "HorizonActivity"
    /**
     * When true, sendStates and updateSingleConfigDataItem log each DataMap before sending it.
     * Nothing in the class changes it from false.
     */
    private var D = false

    private lateinit var complicationContainer: LinearLayout
    private lateinit var displayContainer: LinearLayout
    private lateinit var supportMyWorkContainer: LinearLayout
    private lateinit var timelineContainer: LinearLayout
    private lateinit var tapForwardContainer: LinearLayout

    private lateinit var stickIndices: Switch
    private lateinit var tempSwitch: Switch
    private lateinit var citySwitch: Switch
    private lateinit var dateSwitch: Switch
    private lateinit var descriptionSwitch: Switch
    private lateinit var weatherSwitch: Switch
    private lateinit var cloudsSwitch: Switch
    private lateinit var celsiusRadio: RadioButton
    private lateinit var fahrenheitRadio: RadioButton
    private lateinit var analogRadio: RadioButton
    private lateinit var digitalRadio: RadioButton
    private lateinit var digital12HRadio: RadioButton
    private lateinit var digital24HRadio: RadioButton
    private lateinit var alwaysOnScreenSwitch: Switch
    private lateinit var ultraEnergyEfficientSwitch: Switch
    private lateinit var playStoreLinktextView: TextView

    /**
     * Written only by locationCallback. Each new location result overwrites both values.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * This code is passed with the permission request.
     */
    private var locationRequestCode = 1000

    private lateinit var mFusedLocationClient: FusedLocationProviderClient

    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback


    /*************** ComplicationHelper *****************/

    // Positions of the watch face complications.
    enum class ComplicationLocation {
        /**
         * Each value is passed to HorizonWatchFace.getComplicationId and
         * getSupportedComplicationTypes, which map a screen position to the watch face's
         * complication id and allowed types.
         */
        LEFT, RIGHT
    }

    private lateinit var leftComplicationBackground: ImageView
    private lateinit var rightComplicationBackground: ImageView
    private lateinit var leftComplication: ImageButton
    private lateinit var rightComplication: ImageButton

    private lateinit var mWatchFaceComponentName: ComponentName
    private lateinit var mProviderInfoRetriever: ProviderInfoRetriever

    /**
     * Shown on a complication button whenever its slot has no provider, both at startup and after
     * a null provider comes back from the chooser.
     */
    private var mDefaultAddComplicationDrawable: Drawable? = null

    /**
     * Filled in onCreate from HorizonWatchFace. updateComplicationViews compares incoming ids
     * against these two to find the button to redraw.
     */
    private var leftComplicationId: Int = 0
    private var rightComplicationId: Int = 0
    /**
     * Holds the slot whose chooser was last launched, or -1 when none is pending. onActivityResult
     * updates a button only when this is 0 or more.
     */
    private var mSelectedComplicationId: Int = 0


    /*************** END ComplicationHelper *****************/

    private var isWeatherOn: Int = HorizonUtility.WEATHER_DEFAULT
    private var isCloudsOn: Int = HorizonUtility.CLOUDS_DEFAULT

    /**
     * Each flag uses 1 for on and 0 for off. restoreInputs checks an input only when its flag
     * equals exactly 1, so any other stored value shows as unchecked.
     */
    private var isTemperatureOn: Int = HorizonUtility.TEMPERATURE_IS_ON_DEFAULT
    private var isCelsiusOn: Int = HorizonUtility.CELSIUS_IS_ON_DEFAULT
    private var isFahrenheitOn: Int = HorizonUtility.FAHRENHEIT_IS_ON_DEFAULT
    private var isCityOn: Int = HorizonUtility.CITY_IS_ON_DEFAULT
    private var isDateOn: Int = HorizonUtility.DATE_IS_ON_DEFAULT
    private var isDescriptionOn: Int = HorizonUtility.DESCRIPTION_IS_ON_DEFAULT
    private var isStickIndicesOn: Int = HorizonUtility.STICK_INDICES_IS_ON_DEFAULT
    private var isAnalogOn: Int = HorizonUtility.ANALOG_IS_ON_DEFAULT
    private var isDigitalOn: Int = HorizonUtility.DIGITAL_IS_ON_DEFAULT
    private var isDigital12HOn: Int = HorizonUtility.DIGITAL_12H_IS_ON_DEFAULT
    private var isDigital24HOn: Int = HorizonUtility.DIGITAL_24H_IS_ON_DEFAULT
    private var isAlwaysOnScreenOn: Int = HorizonUtility.ALWAYS_ON_IS_ON_DEFAULT
    private var isUltraEnergyEfficientModeOn: Int = HorizonUtility.ULTRA_ENERGY_EFFICIENT_MODE_IS_ON_DEFAULT


    /**
     * Called when an activity is first created. Initializes switches by restoring
     * their prior states.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads only into fields, so it can run before setContentView. It must run before
        // restoreInputs and reloadWeatherDataItem, because both read these fields.
        reloadDataFromSharedPreferences()
        setContentView(R.layout.activity_digital_config)

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Asks for high-accuracy fixes every 10000 ms, and accepts them as often as every 5000 ms.
        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000

        // For each location in a result, stores its coordinates and unregisters itself. After one
        // result the fields therefore hold the last location in that batch, and no further updates
        // arrive.
        locationCallback = object : LocationCallback() {

            override fun onLocationResult(locationResult: LocationResult) {
                for (location in locationResult.locations) {
                    latitude = location.latitude
                    longitude = location.longitude
                    mFusedLocationClient.removeLocationUpdates(this)
                }
            }
        }

        weatherSwitch = findViewById(R.id.weather)
        cloudsSwitch = findViewById(R.id.clouds)
        tempSwitch = findViewById(R.id.temp)
        citySwitch = findViewById(R.id.city)
        dateSwitch = findViewById(R.id.date)
        descriptionSwitch = findViewById(R.id.desc)
        stickIndices = findViewById(R.id.stick_indices)
        celsiusRadio = findViewById(R.id.temperature_unit_celsius)
        fahrenheitRadio = findViewById(R.id.temperature_unit_fahrenheit)
        analogRadio = findViewById(R.id.analog_radio)
        digitalRadio = findViewById(R.id.digital_radio)
        alwaysOnScreenSwitch = findViewById(R.id.always_on_screen_switch)
        ultraEnergyEfficientSwitch = findViewById(R.id.ultra_energy_efficient_mode_switch)
        digital12HRadio = findViewById(R.id.digital_12h_radio)
        digital24HRadio = findViewById(R.id.digital_24H_radio)

        val wearableDrawerlayout: WearableDrawerLayout = findViewById(android.support.wearable.R.id.content)
        complicationContainer = findViewById(R.id.complicationContainer)
        displayContainer = findViewById(R.id.displayContainer)
        supportMyWorkContainer = findViewById(R.id.supportMyWorkContainer)
        timelineContainer = findViewById(R.id.timelineContainer)
        tapForwardContainer = findViewById(R.id.tapForwardHelpContainer)
        playStoreLinktextView = findViewById(R.id.business_paragraph_play_store_link)
        // Without a movement method, links inside the TextView's text would render but not respond
        // to taps.
        playStoreLinktextView.movementMethod = LinkMovementMethod.getInstance()

        // Round screens keep the layout as is. On square screens the start padding becomes
        // content_padding_start, while top, end and bottom keep their current values.
        wearableDrawerlayout.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
                if (!insets.isRound) {
                    // On square screens, adds start padding to the layout.
                    val padding = resources
                        .getDimensionPixelSize(R.dimen.content_padding_start)
                    view.setPaddingRelative(
                        padding,
                        view.paddingTop,
                        view.paddingEnd,
                        view.paddingBottom
                    )
                }
                // Hands the insets back to the view's own handling, so the default inset behaviour
                // still applies after the padding change.
                return view.onApplyWindowInsets(insets)
            }

        })

        // Builds the Wearable API client once; it is connected in onStart().
        if (mGoogleApiClient == null) {
            // Create GoogleApiClient.
            mGoogleApiClient = GoogleApiClient.Builder(applicationContext)
                .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                    override fun onConnected(connectionHint: Bundle?) {

                    }

                    override fun onConnectionSuspended(cause: Int) {

                    }
                })
                .addOnConnectionFailedListener(object : GoogleApiClient.OnConnectionFailedListener {
                    override fun onConnectionFailed(connectionResult: ConnectionResult) {

                    }
                }).addApi(Wearable.API).build()
        }


        // Code to handle sync'ing configDataItem.
        reloadWeatherDataItem()
        // Both pushes use updateSingleConfigDataItem, which dereferences mGoogleApiClient, so they
        // must follow the builder above. restoreInputs runs before setUpSwitchListeners so that
        // setting isChecked from saved state fires no listener; in the reverse order, restoring
        // would re-save flags, resend them and prompt for location.
        reloadCloudsDataItem()

        // Code to initialize inputs based on state.
        restoreInputs()

        // Starts listening to switch changes.
        setUpSwitchListeners()


        /**** Complication *****/
        mDefaultAddComplicationDrawable = getDrawable(R.drawable.add_complication)

        // Clears any pending chooser selection, so a result with no launch behind it leaves the
        // buttons untouched.
        mSelectedComplicationId = -1

        leftComplicationId = HorizonWatchFace.getComplicationId(ComplicationLocation.LEFT)
        rightComplicationId = HorizonWatchFace.getComplicationId(ComplicationLocation.RIGHT)

        // Identifies the watch face service to both the provider chooser and
        // ProviderInfoRetriever. Both calls need it before any complication work starts.
        mWatchFaceComponentName = ComponentName(getApplicationContext(), HorizonWatchFace::class.java)

        // Sets up left complication preferences button.
        leftComplicationBackground = findViewById(R.id.left_complication_background)
        leftComplication = findViewById(R.id.left_complication)
        leftComplication.setOnClickListener(this)
        leftComplication.setImageDrawable(mDefaultAddComplicationDrawable)
        // The background stays hidden until updateComplicationViews receives a non-null provider
        // for this slot.
        leftComplicationBackground.visibility = View.INVISIBLE

        // Sets up right complication preferences button.
        rightComplicationBackground = findViewById(R.id.right_complication_background)
        rightComplication = findViewById(R.id.right_complication)
        rightComplication.setOnClickListener(this)
        rightComplication.setImageDrawable(mDefaultAddComplicationDrawable)
        rightComplicationBackground.visibility = View.INVISIBLE

        // Initialization of code to retrieve active complication data for the watch face.
        mProviderInfoRetriever =
            ProviderInfoRetriever(getApplicationContext(), Executors.newCachedThreadPool())
        // Must be paired with release in onDestroy. Every retrieveProviderInfo call has to come
        // after this init.
        mProviderInfoRetriever.init()

        // Fills both buttons with their current providers. The callbacks arrive later, so the
        // buttons show the add drawable until then.
        retrieveInitialComplicationsData()

        // Weather visibility is applied twice, with the analog/digital sub-options applied between
        // the two calls. setRestrictions runs last, so its per-variant hiding wins over the
        // visibility set before it.
        setWeatherRelatedButtonLayout()
        setAnalogDigitalSubOptionsClickable()
        setWeatherRelatedButtonLayout()
        setRestrictions()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the retriever created in onCreate. After this no provider callbacks are delivered.
        mProviderInfoRetriever.release()
    }

    /** for Fahrenheit Celsius radio button click listener **/
    fun onCelsiusFahrenheitRadioButtonClicked(view: View) {
        // The two radio buttons are mutually exclusive, so only the newly checked button does any
        // work. Its handler sets the chosen unit to 1 and the other to 0, saves both, then sends
        // the full state.
        if (view is RadioButton) {
            // Is the button now checked?
            val checked = view.isChecked

            // Check which radio button was clicked
            when (view.getId()) {
                R.id.temperature_unit_celsius ->
                    if (checked) {
                        isCelsiusOn = 1 // If user chose Celsius.
                        // This sits inside the if (checked) branch, so it always yields 0.
                        isFahrenheitOn = (if (checked) 0 else 1)
                        saveDataToSharedPreferences(getString(R.string.saved_celsius), isCelsiusOn)
                        saveDataToSharedPreferences(getString(R.string.saved_fahrenheit), isFahrenheitOn)
                        // Both preferences are saved before sendStates, so the stored values and
                        // the sent DataMap match.
                        sendStates()
                    }

                R.id.temperature_unit_fahrenheit ->
                    if (checked) {
                        isFahrenheitOn = 1 // If user chose Fahrenheit.
                        isCelsiusOn = (if (checked) 0 else 1)
                        saveDataToSharedPreferences(getString(R.string.saved_celsius), isCelsiusOn)
                        saveDataToSharedPreferences(getString(R.string.saved_fahrenheit), isFahrenheitOn)
                        sendStates()
                    }
            }
        }
    }


    /***
     * On-click handler of the Analog/digital radio button
     */
    fun onAnalogDigitalRadioButtonClicked(radioButton: View) {
        // Choosing analog stores analog 1 and digital 0; choosing digital stores the reverse.
        // Either way setAnalogDigitalSubOptionsClickable then shows or hides the dependent rows
        // before the state is sent.
        if (radioButton is RadioButton) {
            // Is the button now checked?
            val checked = radioButton.isChecked

            // Check which radio button was clicked
            when (radioButton.getId()) {
                R.id.analog_radio ->
                    if (checked) {
                        isAnalogOn = 1 // If user chose Analog.
                        isDigitalOn = (if (checked) 0 else 1)
                        saveDataToSharedPreferences(getString(R.string.saved_analog), isAnalogOn)
                        saveDataToSharedPreferences(getString(R.string.saved_digital), isDigitalOn)
                        // Must follow the isDigitalOn update. The method reads that field to
                        // decide between the 12H/24H radios and the stick indices switch.
                        setAnalogDigitalSubOptionsClickable()
                        sendStates()
                    }

                R.id.digital_radio ->
                    if (checked) {
                        // Switching to digital also clears stick indices: the call below unchecks
                        // that switch, which fires its listener if it was on, then stores and
                        // pushes 0.
                        isAnalogOn = 0
                        isDigitalOn = 1
                        saveDataToSharedPreferences(getString(R.string.saved_analog), isAnalogOn)
                        saveDataToSharedPreferences(getString(R.string.saved_digital), isDigitalOn)
                        setAnalogDigitalSubOptionsClickable()
                        sendStates()
                    }
            }
        }
    }


    /**
     * On-click handler of the digital sub-options radio button of analog digital option row
     */
    fun onDigital12H24HRadioButtonClicked(radioButton: View) {
        // Picking either format stores 1 for it and 0 for the other. For example, tapping 24H
        // saves 12H as 0 and 24H as 1, then sends both with the rest of the state.
        if (radioButton is RadioButton) {
            // Is the button now checked?
            val checked = radioButton.isChecked

            // Check which radio button was clicked
            when (radioButton.getId()) {
                R.id.digital_12h_radio ->
                    if (checked) {
                        isDigital12HOn = 1
                        isDigital24HOn = 0
                        saveDataToSharedPreferences(getString(R.string.saved_digital_12H), isDigital12HOn)
                        saveDataToSharedPreferences(getString(R.string.saved_digital_24H), isDigital24HOn)
                        sendStates()
                    }
                R.id.digital_24H_radio -> if (checked) {
                    isDigital12HOn = 0
                    isDigital24HOn = 1
                    saveDataToSharedPreferences(getString(R.string.saved_digital_12H), isDigital12HOn)
                    saveDataToSharedPreferences(getString(R.string.saved_digital_24H), isDigital24HOn)
                    sendStates()
                }

            }
        }
    }

    /**
     * Retrieves complication data for left and right complications.
     */
    private fun retrieveInitialComplicationsData() {

        // One callback is expected per id in this array. Each callback goes through
        // updateComplicationViews, which ignores ids other than the left and right ones.
        val complicationIds = HorizonWatchFace.getComplicationIds()

        mProviderInfoRetriever.retrieveProviderInfo(
            object : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {

                override fun onProviderInfoReceived(watchFaceComplicationId: Int, complicationProviderInfo: ComplicationProviderInfo?) {

                    Log.d(logTag, "\n\nInitial onProviderInfoReceived: $complicationProviderInfo")
                    Log.d(logTag, "\n\nInitial onProviderInfoReceived mWatchFaceComponentName: " + mWatchFaceComponentName.toString())

                    // A null provider info means the slot is empty, and the button falls back to
                    // the add drawable.
                    updateComplicationViews(watchFaceComplicationId, complicationProviderInfo)
                }
            },
            mWatchFaceComponentName,
            *complicationIds
        )

    }


    fun updateComplicationViews(watchFaceComplicationId: Int, complicationProviderInfo: ComplicationProviderInfo?) {
        Log.d(logTag, "updateComplicationViews(): id: $watchFaceComplicationId")
        Log.d(logTag, "\tinfo: $complicationProviderInfo")


        // Matches the id against the two known slots. For the matching slot, a provider sets the
        // button to the provider's icon and shows the background; null restores the add drawable
        // and hides the background. Any other id changes nothing.
        if (watchFaceComplicationId == leftComplicationId) {
            if (complicationProviderInfo != null) {
                leftComplication.setImageIcon(complicationProviderInfo.providerIcon)
                leftComplicationBackground.visibility = View.VISIBLE

            } else {
                leftComplication.setImageDrawable(mDefaultAddComplicationDrawable)
                leftComplicationBackground.visibility = View.INVISIBLE
            }
        } else if (watchFaceComplicationId == rightComplicationId) {
            if (complicationProviderInfo != null) {
                rightComplication.setImageIcon(complicationProviderInfo.providerIcon)
                rightComplicationBackground.visibility = View.VISIBLE

            } else {
                rightComplication.setImageDrawable(mDefaultAddComplicationDrawable)
                rightComplicationBackground.visibility = View.INVISIBLE
            }
        }
    }

    /*
     * Called when returning from the Complication provider chooser.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("onActivityResult", requestCode.toString() + "  " + resultCode + "  " + data)

        // Only a successful return from the provider chooser is handled here. Any other return
        // warns only while the complication data permission is missing; backing out of the
        // chooser is no error.
        if (requestCode == COMPLICATION_CONFIG_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // Retrieves information for selected Complication provider.
            val complicationProviderInfo: ComplicationProviderInfo? =
                data!!.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO")

            // A null provider means the slot was emptied, so updateComplicationViews shows the
            // add drawable.
            Log.d(logTag, "onActivityResult Provider: $complicationProviderInfo")
            Log.d(logTag, "onActivityResult mSelectedComplicationId: $mSelectedComplicationId")

            // A negative id means no slot was recorded when the chooser was launched, so there is
            // no button to update.
            if (mSelectedComplicationId >= 0) {
                updateComplicationViews(mSelectedComplicationId, complicationProviderInfo)
            }

        } else if (checkSelfPermission("com.google.android.wearable.permission.RECEIVE_COMPLICATION_DATA")
                != PackageManager.PERMISSION_GRANTED) {

            // The loop runs twice, queuing the same long toast two times, so the message stays on
            // screen for two LENGTH_LONG periods.
            for (i in 0..1) {
                Toast.makeText(
                    getApplicationContext(),
                    "Missing permisison\n'Receice Complication Data'\n\n Tap Settings \u2699\ufe0f >\nApps & notifications >\nHorizon permissions",
                    Toast.LENGTH_LONG
                ).show()

            }
        }
    }


    private fun reloadWeatherDataItem() {
        // Sends only the weather key, using the value loaded from preferences, so the config
        // DataMap matches the stored flag before any change is made.
        updateSingleConfigDataItem(HorizonUtility.KEY_WEATHER, isWeatherOn)
    }

    private fun reloadCloudsDataItem() {
        updateSingleConfigDataItem(HorizonUtility.KEY_CLOUDS_IS_ON, isCloudsOn)
    }

    /**
     * Restores all switches based on their prior states.
     */
    private fun restoreInputs() {
        // Copies every flag into its input. Listeners are not attached yet when onCreate calls
        // this, so none of these assignments triggers a save or send.
        weatherSwitch.isChecked = isWeatherOn == 1
        cloudsSwitch.isChecked = isCloudsOn == 1
        tempSwitch.isChecked = isTemperatureOn == 1
        citySwitch.isChecked = isCityOn == 1
        dateSwitch.isChecked = isDateOn == 1
        descriptionSwitch.isChecked = isDescriptionOn == 1
        celsiusRadio.isChecked = isCelsiusOn == 1
        fahrenheitRadio.isChecked = isFahrenheitOn == 1
        analogRadio.isChecked = isAnalogOn == 1
        digitalRadio.isChecked = isDigitalOn == 1
        digital12HRadio.isChecked = isDigital12HOn == 1
        digital24HRadio.isChecked = isDigital24HOn == 1
        alwaysOnScreenSwitch.isChecked = isAlwaysOnScreenOn == 1
        ultraEnergyEfficientSwitch.isChecked = isUltraEnergyEfficientModeOn == 1
        stickIndices.isChecked = isStickIndicesOn == 1

        // Stick indices and the digital format rows depend on isDigitalOn, so their visibility is
        // recomputed after the radios are restored.
        setAnalogDigitalSubOptionsClickable()
    }


    /**
     * Set the digital sub option buttons clickable or grey out if Analog is on
     **/
    private fun setAnalogDigitalSubOptionsClickable() {
        // Digital mode shows the 12H/24H radios and hides stick indices, forcing that flag to 0
        // and pushing it. Analog mode hides the format radios and shows stick indices, without
        // changing the flag. The 12H/24H flags keep their values in both modes.
        if (isDigitalOn == 1) {
            digital12HRadio.isClickable = (true)
            digital12HRadio.visibility = View.VISIBLE
            digital24HRadio.isClickable = (true)
            digital24HRadio.visibility = View.VISIBLE
            // If the switch was checked and its listener is attached, this fires that listener,
            // which saves 0 and calls sendStates. The lines below then push 0 again by itself.
            stickIndices.isChecked = (false)
            stickIndices.isClickable = (false)
            stickIndices.visibility = View.GONE
            isStickIndicesOn = 0
            // Goes through updateSingleConfigDataItem, so mGoogleApiClient must already exist; in
            // onCreate this call comes after the client is built.
            updateSingleConfigDataItem(HorizonUtility.KEY_STICK_INDICES_IS_ON, isStickIndicesOn)
        } else {
            digital12HRadio.isClickable = (false)
            digital12HRadio.visibility = View.GONE
            digital24HRadio.isClickable = (false)
            digital24HRadio.visibility = View.GONE
            stickIndices.isClickable = (true)
            stickIndices.visibility = View.VISIBLE
        }
    }

    /**
     * Reloads the switches' prior states from SharedPreferences.
     */
    private fun reloadDataFromSharedPreferences() {
        val sharedPref = getSharedPreferences(
            getString(R.string.horizon_preference_file_key),
            Context.MODE_PRIVATE
        )
        // Each key is the value of a string resource. Changing one of those strings makes
        // previously saved values unreachable, and the default is used instead.
        isWeatherOn = sharedPref.getInt(getString(R.string.saved_weather), HorizonUtility.WEATHER_DEFAULT)
        isCityOn = sharedPref.getInt(getString(R.string.saved_city), HorizonUtility.CITY_IS_ON_DEFAULT)
        isDateOn = sharedPref.getInt(getString(R.string.saved_date), HorizonUtility.DATE_IS_ON_DEFAULT)
        isDescriptionOn = sharedPref.getInt(getString(R.string.saved_description), HorizonUtility.DESCRIPTION_IS_ON_DEFAULT)
        isStickIndicesOn = sharedPref.getInt(getString(R.string.saved_stick_indices), HorizonUtility.STICK_INDICES_IS_ON_DEFAULT)
        isCloudsOn = sharedPref.getInt(getString(R.string.saved_clouds), HorizonUtility.CLOUDS_DEFAULT)
        isTemperatureOn = sharedPref.getInt(getString(R.string.saved_temp), HorizonUtility.TEMPERATURE_IS_ON_DEFAULT)
        isCelsiusOn = sharedPref.getInt(getString(R.string.saved_celsius), HorizonUtility.CELSIUS_IS_ON_DEFAULT)
        isFahrenheitOn = sharedPref.getInt(getString(R.string.saved_fahrenheit), HorizonUtility.FAHRENHEIT_IS_ON_DEFAULT)
        isAnalogOn = sharedPref.getInt(getString(R.string.saved_analog), HorizonUtility.ANALOG_IS_ON_DEFAULT)
        isDigitalOn = sharedPref.getInt(getString(R.string.saved_digital), HorizonUtility.DIGITAL_IS_ON_DEFAULT)
        isDigital12HOn = sharedPref.getInt(getString(R.string.saved_digital_12H), HorizonUtility.DIGITAL_12H_IS_ON_DEFAULT)
        isDigital24HOn = sharedPref.getInt(getString(R.string.saved_digital_24H), HorizonUtility.DIGITAL_24H_IS_ON_DEFAULT)
        isAlwaysOnScreenOn = sharedPref.getInt(getString(R.string.saved_always_on_screen), HorizonUtility.ALWAYS_ON_IS_ON_DEFAULT)
        isUltraEnergyEfficientModeOn = sharedPref.getInt(
            getString(R.string.saved_ultra_energy_efficient_mode),
            HorizonUtility.ULTRA_ENERGY_EFFICIENT_MODE_IS_ON_DEFAULT
        )
    }

    private fun saveDataToSharedPreferences(sharedPrefString: String, intVal: Int) {
        val sharedPref = getSharedPreferences(
            getString(R.string.horizon_preference_file_key),
            Context.MODE_PRIVATE
        )
        // Reopens the same preference file used by reloadDataFromSharedPreferences and writes a
        // single Int. Paired options call this once per key.
        val editor = sharedPref.edit()
        editor.putInt(sharedPrefString, intVal)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a reload right after already sees the new value.
        editor.apply()
    }

    /**
     * Asks for location permission
     */
    private fun requestLocationPermission() {

        // Prompts only when both fine and coarse location are denied. If either one is granted,
        // nothing is asked.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {

            // The answer comes back in onRequestPermissionsResult with locationRequestCode. That
            // handler only passes it to super.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                locationRequestCode
            )
        }
    }

    private fun launchComplicationHelperActivity(complicationLocation: ComplicationLocation) {

        // The id is stored before launching, because onActivityResult receives no slot id and
        // relies on this field.
        mSelectedComplicationId = HorizonWatchFace.getComplicationId(complicationLocation)
        Log.d(logTag, "launchComplicationHelperActivity mSelectedComplicationId $mSelectedComplicationId")

        // A negative id from HorizonWatchFace means the position has no complication, so no
        // chooser opens.
        if (mSelectedComplicationId >= 0) {

            val supportedTypes = HorizonWatchFace.getSupportedComplicationTypes(complicationLocation)

            // The supported types array is spread as varargs. The request code must match
            // COMPLICATION_CONFIG_REQUEST_CODE, or onActivityResult will not treat the result as a
            // chooser return.
            startActivityForResult(
                ComplicationHelperActivity.createProviderChooserHelperIntent(
                    applicationContext,
                    mWatchFaceComponentName,
                    mSelectedComplicationId,
                    *supportedTypes
                ),
                COMPLICATION_CONFIG_REQUEST_CODE
            )
        } else {
            Log.d(logTag, "Complication not supported by watch face.")
        }
    }

    override fun onClick(view: View) {

        // Compares against the two stored buttons. A click from any other view does nothing.
        if (view.equals(leftComplication)) {
            Log.d(logTag, "Left Complication click()")
            launchComplicationHelperActivity(ComplicationLocation.LEFT)


        } else if (view.equals(rightComplication)) {
            Log.d(logTag, "Right Complication click()")
            launchComplicationHelperActivity(ComplicationLocation.RIGHT)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial is not asked again here, which would bring the prompt back at once on every
        // denial; the weather switch asks again the next time it is toggled.
    }

    override fun onStart() {
        super.onStart()
        // Connects the Wearable API client.
        if (mGoogleApiClient != null) {
            // The client lives in the companion object, so this connects the same instance that
            // onStop disconnects, even across activity instances.
            mGoogleApiClient!!.connect()
        }
    }

    override fun onStop() {
        // Connected again in onStart.
        mGoogleApiClient?.disconnect()
        super.onStop()
    }

    /**
     * Sets up the OnCheckedChangeListener for all switches
     */
    private fun setUpSwitchListeners() {

        //////////// WEATHER ////////////
        weatherSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            // The weather toggle drives its four sub-options. Setting their isChecked fires each
            // sub-switch's own listener whenever the value changes, and each of those saves and
            // sends by itself. The flag assignments below then set the same values again, so the
            // final save holds a consistent set.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isWeatherOn = if (isChecked)1 else 0
                // Runs on every toggle, on or off, and prompts only when both location permissions
                // are missing.
                requestLocationPermission()
                if (isWeatherOn == 1) {
                    // For example, with city off and weather turned on, citySwitch becomes
                    // checked. Its listener sets isCityOn to 1, saves it, and calls sendStates
                    // while isWeatherOn is already 1.
                    citySwitch.isChecked = true
                    tempSwitch.isChecked = true
                    descriptionSwitch.isChecked = true
                    cloudsSwitch.isChecked = true
                    setWeatherRelatedButtonLayout()
                    setCelsiusFahrenheitRadioLayout()
                    // If the Weather switch turned on, all the sub-options should be turned on as well
                    isCityOn = 1
                    // Clouds, temperature and description follow the same rule as city. The
                    // temperature listener also shows the unit radios as its switch becomes
                    // checked.
                    isCloudsOn = 1
                    isTemperatureOn = 1
                    isDescriptionOn = 1
                } else {
                    // If the Weather switch turned off, all sub-options should be turned off as well
                    citySwitch.isChecked = (false)
                    cloudsSwitch.isChecked = (false)
                    tempSwitch.isChecked = (false)
                    cloudsSwitch.isChecked = (false)
                    setWeatherRelatedButtonLayout()
                    setCelsiusFahrenheitRadioLayout()
                    descriptionSwitch.isChecked = false
                    isCityOn = 0
                    isTemperatureOn = 0
                    isCloudsOn = 0
                    isDescriptionOn = 0
                }
                // Weather and its four sub-flags are all saved here, even if no sub-switch
                // changed, so the stored values match the fields whatever the previous state was.
                saveDataToSharedPreferences(getString(R.string.saved_weather), isWeatherOn)
                saveDataToSharedPreferences(getString(R.string.saved_city), isCityOn)
                saveDataToSharedPreferences(getString(R.string.saved_temp), isTemperatureOn)
                saveDataToSharedPreferences(getString(R.string.saved_clouds), isCloudsOn)
                saveDataToSharedPreferences(getString(R.string.saved_description), isDescriptionOn)
                // A single full send after all flags are final. Any sends made by the cascaded
                // sub-switch listeners carried partly updated flags.
                sendStates()

            }
        })

        //////////// CITY ////////////
        citySwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // City, date, description, clouds, stick indices, always-on and ultra energy
                // efficient all follow the same pattern: map the checked state to 1 or 0, save it
                // under that option's key, then send the full state.
                isCityOn = if (isChecked)1 else 0
                saveDataToSharedPreferences(getString(R.string.saved_city), isCityOn)
                sendStates()
            }
        })

        //////////// DATE ////////////
        dateSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isDateOn = if (isChecked)1 else 0
                saveDataToSharedPreferences(getString(R.string.saved_date), isDateOn)
                sendStates()
            }

        })

        //////////// DESCRIPTION ////////////
        descriptionSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isDescriptionOn = if (isChecked)1 else 0
                saveDataToSharedPreferences(getString(R.string.saved_description), isDescriptionOn)
                sendStates()
            }
        })

        //////////// TEMPERATURE ////////////
        tempSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isTemperatureOn = if (isChecked)1 else 0
                // Must follow the flag update, because the unit radios' visibility is read from
                // isTemperatureOn.
                setCelsiusFahrenheitRadioLayout()
                saveDataToSharedPreferences(getString(R.string.saved_temp), isTemperatureOn)
                sendStates()
            }
        })

        //////////// CLOUDS ////////////
        cloudsSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isCloudsOn = if (isChecked)1 else 0
                saveDataToSharedPreferences(getString(R.string.saved_clouds), isCloudsOn)
                sendStates()
            }
        })

        //////////// STICK INDICES ////////////
        stickIndices.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isStickIndicesOn = if (isChecked)1 else 0
                saveDataToSharedPreferences(getString(R.string.saved_stick_indices), isStickIndicesOn)
                sendStates()
            }
        })

        //////////// ALWAYS ON SCREEN ////////////
        alwaysOnScreenSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isAlwaysOnScreenOn = if (isChecked)1 else 0
                saveDataToSharedPreferences(getString(R.string.saved_always_on_screen), isAlwaysOnScreenOn)
                sendStates()
            }
        })

        //////////// ULTRA ENERGY EFFICIENT MODE ////////////
        ultraEnergyEfficientSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isUltraEnergyEfficientModeOn = if (isChecked) 1 else 0
                saveDataToSharedPreferences(
                    getString(R.string.saved_ultra_energy_efficient_mode),
                    isUltraEnergyEfficientModeOn
                )
                sendStates()
            }
        })

        /////////// TEMPERATURE UNIT ///////////
        setCelsiusFahrenheitRadioLayout()
    }

    // Shows or hides option groups depending on the app variant.
    private fun setRestrictions(){
        // Matching is by substring of the application id. An id containing one of the four listed
        // names hides the support section; any other id disables the ultra energy efficient switch
        // and hides the complication and display sections.
        if(BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.samsung") ||
            BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.watchface2") ||
            BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.timeline2") ||
            BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.battery")) {
            supportMyWorkContainer.visibility = View.GONE
        } else {
            ultraEnergyEfficientSwitch.isEnabled = false
            complicationContainer.visibility = View.GONE
            displayContainer.visibility = View.GONE
        }

        // Only ids containing timeline2 or battery also hide the timeline section. For example, an
        // id such as com.brarilia.horizon.battery hides both the support and timeline sections.
        if(BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.timeline2") ||
            BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.battery")) {
            timelineContainer.visibility = View.GONE
        }
    }

    /**
     * Set the layout for weather dependent  buttons: when weather is off, do not let the user use
     * its dependent features and get instructions and buttons. Otherwise, on
     **/
    private fun setWeatherRelatedButtonLayout() {
        // Changes only clickability and visibility, never the checked state or any flag. Callers
        // set the sub-switch states themselves.
        if (isWeatherOn == 1) {
            cloudsSwitch.isClickable = (true)
            citySwitch.isClickable = (true)
            tempSwitch.isClickable = (true)
            descriptionSwitch.isClickable = (true)
            tapForwardContainer.visibility = View.VISIBLE
            cloudsSwitch.visibility = View.VISIBLE
            citySwitch.visibility = View.VISIBLE
            tempSwitch.visibility = View.VISIBLE
            descriptionSwitch.visibility = View.VISIBLE
        } else {
            citySwitch.isClickable = (false)
            tempSwitch.isClickable = (false)
            descriptionSwitch.isClickable = (false)
            cloudsSwitch.isClickable = (false)
            tapForwardContainer.visibility = View.GONE
            cloudsSwitch.visibility = View.GONE
            citySwitch.visibility = View.GONE
            tempSwitch.visibility = View.GONE
            descriptionSwitch.visibility = View.GONE
        }
    }

    /**
     * Set the layout for Celsius Fahrenheit radio button: when temperature is off, hide them
     **/
    private fun setCelsiusFahrenheitRadioLayout() {
        // The unit radios are hidden when temperature is off, but their flags and checked states
        // stay as they were.
        if (isTemperatureOn == 1) {
            celsiusRadio.visibility = View.VISIBLE
            fahrenheitRadio.visibility = View.VISIBLE
        } else {
            celsiusRadio.visibility = View.GONE
            fahrenheitRadio.visibility = View.GONE
        }
    }

    /**
     * Updates config data using when a config item is selected.
     */
    private fun sendStates() {
        // Puts 14 flags into one DataMap on every call, so each send overwrites all of these keys
        // together. isDigitalOn is not put, so in this map the analog/digital choice is carried
        // only by KEY_ANALOG_IS_ON.
        val configKeysToOverwrite = DataMap()
        configKeysToOverwrite.putInt(HorizonUtility.KEY_WEATHER, isWeatherOn)
        //////////// WEATHER SUB-OPTIONS ////////////
        configKeysToOverwrite.putInt(HorizonUtility.KEY_CLOUDS_IS_ON, isCloudsOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_TEMP_IS_ON, isTemperatureOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_CITY_IS_ON, isCityOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_DATE_IS_ON, isDateOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_DESCRIPTION_IS_ON, isDescriptionOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_FAHRENHEIT_IS_ON, isFahrenheitOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_CELSIUS_IS_ON, isCelsiusOn)

        //////////// TIMELINE ////////////
        configKeysToOverwrite.putInt(HorizonUtility.KEY_ANALOG_IS_ON, isAnalogOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_DIGITAL_12H_IS_ON, isDigital12HOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_DIGITAL_24H_IS_ON, isDigital24HOn)
        configKeysToOverwrite.putInt(HorizonUtility.KEY_STICK_INDICES_IS_ON, isStickIndicesOn)


        //////////// DISPLAY ////////////
        configKeysToOverwrite.putInt(HorizonUtility.KEY_ALWAYS_ON_SCREEN_ON, isAlwaysOnScreenOn)


        //////////// WATCH BATTERY ////////////
        configKeysToOverwrite.putInt(HorizonUtility.KEY_ULTRA_ENERGY_EFFICIENT_MODE_ON, isUltraEnergyEfficientModeOn)


        if (D) {
            Log.d(logTag, "Sending config keys to overwrite: $configKeysToOverwrite")
        }
        // Sends through the companion-held client. That requires mGoogleApiClient to be built,
        // which onCreate does before any listener or radio handler can run.
        updateConfigDataItem(configKeysToOverwrite)
    }


    /**
     * Similar to sendStates, but updates only an individual item.
     * @param configKey
     * @param newValue
     */
    private fun updateSingleConfigDataItem(configKey: String, newValue: Int) {
        // Used where one key must be pushed without sending the rest: the startup weather and
        // clouds values, and the forced stick indices 0.
        val configKeysToOverwrite = DataMap()
        configKeysToOverwrite.putInt(configKey, newValue)
        if (D) {
            Log.d(logTag, "Sending config keys to overwrite: $configKeysToOverwrite")
        }
        HorizonUtility.overwriteKeysInConfigDataMap(mGoogleApiClient!!, configKeysToOverwrite)
    }

    companion object {
        /**
         * Differs from locationRequestCode (1000), so chooser results and permission results
         * cannot be confused.
         */
        const val COMPLICATION_CONFIG_REQUEST_CODE = 1001

        private fun updateConfigDataItem(configKeysToOverwrite: DataMap) {
            // Handing over a DataMap built with only some keys lets HorizonUtility overwrite just
            // those keys in the config map.
            HorizonUtility.overwriteKeysInConfigDataMap(mGoogleApiClient!!, configKeysToOverwrite)
        }

        private val TAG = "HorizonActivity_Static"

        /**
         * Held in the companion object, so one client is shared by every instance of this
         * activity. onCreate builds it only while it is still null, using the application context.
         */
        private var mGoogleApiClient: GoogleApiClient? = null
    }
}
