/*
 * Runs ConstraintsManagerInitializer through androidx App Startup under Robolectric and checks
 * that it hands back the ConstraintsService singleton.
 */
package io.smooth.constraint.android.initializer

import androidx.startup.AppInitializer
import io.smooth.constraint.ConstraintsService
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConstraintsManagerInitializerTest {
    @Test
    fun appStartupHandsOutTheSingleton() {
        val service = AppInitializer.getInstance(RuntimeEnvironment.getApplication())
            .initializeComponent(ConstraintsManagerInitializer::class.java)
        // assertSame compares references, so a separate but equal ConstraintsService would fail
        // the test.
        assertSame(ConstraintsService.getInstance(), service)
    }
}
