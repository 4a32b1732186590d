package com.brarilia.horizon.models

/**
 * Holds 4 until the first draw-speed event arrives.
 */
var globalLightningFrameLimit = 4
