/*
 * The file-level suppression lets this class extend the standard library's non-public
 * AbstractPlatformRandom, so ThreadLocalRandom can be used as a Kotlin Random.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

// Backs Kotlin's Random with the current thread's ThreadLocalRandom.
class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * Calls current() on every access, so each calling thread gets its own generator.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    /**
     * Like ThreadLocalRandom, the upper bound is exclusive, and from >= until throws
     * IllegalArgumentException.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
