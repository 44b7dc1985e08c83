package b.b.s

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to an RxJava Consumer, passing each value through unchanged.
 */
class b_2(@JvmField val a: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(any: Any?) {
        a(any)
    }
}
