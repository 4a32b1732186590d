/*
 * Rain direction built from (-1, 2) through normalizeAndReturn, computed once at initialization.
 */
package com.brarilia.horizon.models.constants

import com.brarilia.horizon.models.Vector2D

val RAIN_VECTOR = Vector2D(-1f, 2f).normalizeAndReturn()
