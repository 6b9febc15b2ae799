/*
 * Lets many listeners share one collection of a subclass-supplied checker flow. The first listener
 * registration launches that collection in the given scope and copies each state into a state
 * flow. Each listener then watches that flow for successes or failures. A one-shot check instead
 * collects a fresh checker flow.
 */
package io.smooth.way.constraints

import io.smooth.way.common.Failure
import io.smooth.way.common.OpState
import io.smooth.way.common.Pending
import io.smooth.way.common.Resolution
import io.smooth.way.common.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach

abstract class Constraint<Result> {

    /**
     * Starts as Pending, so listeners see neither success nor failure until the checker emits.
     */
    private val resultFlow = MutableStateFlow<OpState<Result>>(
        Pending("No initialized yet", Unit)
    )

    /**
     * Set without synchronization; only the scope from the first registration runs the checker.
     */
    private var startedChecking = false

    abstract fun checkerFlow(): Flow<OpState<Result>>

    // Starts collecting the checker flow only once and mirrors its states into resultFlow.
    private fun checkConstraints(coroutineScope: CoroutineScope): Flow<OpState<Result>> {
        if (!startedChecking) {
            checkerFlow()
                .onEach {
                    // A state flow skips a value equal to the current one, so repeated identical
                    // states reach listeners once.
                    resultFlow.value = it
                }
                .launchIn(coroutineScope)
            startedChecking = true
        }
        return resultFlow
    }

    /**
     * Runs apart from the shared collection and suspends until the checker flow completes.
     */
    suspend fun checkConstraintsOnce(): OpState<Result> = checkerFlow().last()

    fun onConstraintsMet(
        coroutineScope: CoroutineScope,
        block: (Result) -> Unit
    ) {
        checkConstraints(coroutineScope)
            .onEach {
                // Pending states reach neither listener.
                if (it is Success) {
                    block(it.result)
                }
            }
            .launchIn(coroutineScope)
    }

    fun onConstraintsNotMet(
        coroutineScope: CoroutineScope,
        block: (Throwable, Resolution) -> Unit
    ) {
        checkConstraints(coroutineScope)
            .onEach {
                if (it is Failure) {
                    block(it.error, it.resolution)
                }
            }
            .launchIn(coroutineScope)
    }

}
