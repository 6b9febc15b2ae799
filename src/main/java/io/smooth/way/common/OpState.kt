/*
 * Describes an operation as pending, as succeeded with a result, or as failed with an error and a
 * Resolution.
 */
package io.smooth.way.common

sealed class OpState<out Result>

data class Pending(val message: String, val data: Any) : OpState<Nothing>()

data class Success<Result>(val result: Result) : OpState<Result>()

data class Failure(val error: Throwable, val resolution: Resolution) : OpState<Nothing>()

interface Resolution
