/*
 * Wraps a collector so each emit is checked first: it throws IllegalStateException after release,
 * or when called from a coroutine context other than the given one.
 */
package flowinternal

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** Passes each value on to [collector], only from [context] and only until released. */
class SafeCollector(private val collector: FlowCollector<Any?>, private val context: CoroutineContext) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Emission after the flow completed" }
        val now = currentCoroutineContext()
        // Whole contexts are compared with ==, so any differing element, such as another
        // dispatcher or job, fails the check.
        check(now == context) { "Flow collected in $context but emission happened in $now" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
