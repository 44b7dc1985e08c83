/*
 * Yields every descendant of a ViewGroup, but not the group itself, by keeping a stack of child
 * sequences still to visit.
 */
package app.ui.viewtree

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

internal class ViewTreeIterator(view: ViewGroup) : Iterator<View> {

    private val stack = ArrayList<Sequence<View>>().apply { add(view.children) }
    private var current = stack.removeLast().iterator()

    override fun hasNext(): Boolean {
        // One pop is enough because only non-empty groups are pushed. For root children A and B
        // this yields A, B, then B's children, then A's children.
        if (!current.hasNext() && stack.isNotEmpty()) {
            current = stack.removeLast().iterator()
        }
        return current.hasNext()
    }

    override fun next(): View {
        if (!hasNext()) throw NoSuchElementException()
        val ret = current.next()
        if (ret is ViewGroup && ret.childCount > 0) {
            stack.add(ret.children)
        }
        return ret
    }
}
