package com.brarilia.horizon.models

import com.brarilia.horizon.models.constants.LIGHTNING_INTERACTIVE_UPDATE_PROBABILITY

/**
 * Starts at the interactive probability until an event replaces it.
 */
var globalLightningFrameDependentProbability: Double = LIGHTNING_INTERACTIVE_UPDATE_PROBABILITY
