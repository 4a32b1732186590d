package com.brarilia.horizon.services

import com.brarilia.horizon.FaceHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HorizonWatchFaceTest {

    @Test
    fun startsAndLoads() {
        val host = FaceHost().loaded()
        host.frame()
        assertTrue(host.holder.frames > 0)
    }
}
