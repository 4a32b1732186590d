/*
 * Frame limits for lightning updates, one for each interactivity level.
 */
package com.brarilia.horizon.models.constants

val LIGHTNING_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT = 4
val LIGHTNING_LOW_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT = 1
val LIGHTNING_SEMI_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT = 2
