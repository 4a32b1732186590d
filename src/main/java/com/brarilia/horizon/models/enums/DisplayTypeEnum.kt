package com.brarilia.horizon.models.enums

/** Types of available screens and display types. */
enum class DisplayTypeEnum {
    /** Normal mode. Animations are allowed. */
    Normal,
    /** Ambient mode. In this mode watch should be low on energy, simple and without animations. */
    Ambient,
    /** Normal mode with possible show/hide additional details. */
    Timeline,
    /** Low energy mode but without animations. */
    AlwaysOn
}
