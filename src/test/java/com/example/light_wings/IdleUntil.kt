package com.example.light_wings

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Idles the main looper, with short sleeps for the DataStore, Room, sensor and network threads,
 * until [done] holds, and fails once [timeoutMs] has passed.
 */
fun idleUntil(what: String = "the screen", timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}
