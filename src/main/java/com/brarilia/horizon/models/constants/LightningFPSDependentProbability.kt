/*
 * Lightning update probabilities for each level; ambient is zero, and lower interactivity gets
 * higher values.
 */
package com.brarilia.horizon.models.constants

val LIGHTNING_AMBIENT_UPDATE_PROBABILITY = 0.0
val LIGHTNING_INTERACTIVE_UPDATE_PROBABILITY = 0.03
val LIGHTNING_SEMI_INTERACTIVE_UPDATE_PROBABILITY = 0.06
val LIGHTNING_LOW_INTERACTIVE_UPDATE_PROBABILITY = 0.12
