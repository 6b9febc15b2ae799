/*
 * Keeps one eagerly built ConstraintsService that getInstance returns, and the private constructor
 * blocks any other instance.
 */
package io.smooth.constraint

class ConstraintsService private constructor() {
    companion object {
        private val instance = ConstraintsService()

        fun getInstance() = instance
    }
}
