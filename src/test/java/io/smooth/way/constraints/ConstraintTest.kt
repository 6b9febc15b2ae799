/*
 * Tests Constraint with a checker flow that emits a success, then a failure, then a success, and
 * counts how often it runs.
 */
package io.smooth.way.constraints

import io.smooth.way.common.Failure
import io.smooth.way.common.Resolution
import io.smooth.way.common.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class ConstraintTest {
    private val error = Exception()
    private val resolution = object : Resolution {}
    private val constraint = object : Constraint<Int>() {
        var runs = 0
        override fun checkerFlow() = flow {
            runs++
            emit(Success(1))
            delay(1)
            emit(Failure(error, resolution))
            delay(1)
            emit(Success(2))
        }
    }

    @Test
    fun blocksGetTheirStatesFromOneCheck() = runTest {
        val got = mutableListOf<Any>()
        // runTest cancels backgroundScope when the test ends, so these collectors don't keep the
        // test alive.
        constraint.onConstraintsMet(backgroundScope) { got += it }
        constraint.onConstraintsNotMet(backgroundScope) { e, r -> got += e to r }
        // On runTest's virtual clock, 9 ms outlasts the flow's two 1 ms delays, so all three
        // states have been emitted.
        delay(9)
        assertEquals(listOf(1, error to resolution, 2), got)
        // Both handlers are expected to share a single checkerFlow run.
        assertEquals(1, constraint.runs)
    }

    @Test(timeout = 5000)
    fun checkOnceReturnsTheLastState() = runTest {
        // Expects the flow's final state, Success(2), and the timeout stops a check that never
        // returns.
        assertEquals(Success(2), constraint.checkConstraintsOnce())
    }
}
