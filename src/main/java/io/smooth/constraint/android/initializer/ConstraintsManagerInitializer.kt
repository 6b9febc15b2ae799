/*
 * Gives AndroidX App Startup the service returned by ConstraintsService.getInstance().
 */
package io.smooth.constraint.android.initializer

import android.content.Context
import androidx.startup.Initializer
import io.smooth.constraint.ConstraintsService

class ConstraintsManagerInitializer : Initializer<ConstraintsService> {
    override fun create(context: Context) =
        ConstraintsService.getInstance()

    /**
     * An empty list means App Startup runs no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}
