// Stand-in for Compose UI's node runtime: layout node (d0_2), its chain (t0_2) built from elements
// (p0_2), node kinds (x0_2), node lookups (i_2), owner (e1_2), observed reads (a1_2, b1_2).
package t1

import androidx.compose.ui.focus.FocusTargetModifierNode
import z0.g_2

abstract class p0_2<N : g_2.c_2> {
    abstract fun a(): N

    abstract fun h(node: N): N
}

object x0_2 {
    fun a(mask: Int) = mask
}

class e1_2 {
    val focusOwner = c1.f_2()
}

class d0_2(private val parent: d0_2?, vararg elements: p0_2<*>) {
    val owner: e1_2 = parent?.owner ?: e1_2()
    private val nodes = t0_2(this, elements.map { it.a() } + object : g_2.c_2() {})

    fun m0() = nodes

    fun p0() = parent
}

/** The chain runs from its head l() to its tail o(); O() leads from each node towards the head. */
class t0_2(layoutNode: d0_2, private val nodes: List<g_2.c_2>) {
    init {
        var kindsAfter = 0
        for (i in nodes.indices.reversed()) {
            val node = nodes[i]
            node.kinds = (if (node is FocusTargetModifierNode) x0_2.a(1024) else 0) or
                (if (node is c1.i_2) x0_2.a(2048) else 0) or (if (node is c1.b_2) x0_2.a(4096) else 0)
            kindsAfter = kindsAfter or node.kinds
            node.kindsFromHere = kindsAfter
            node.parent = nodes.getOrNull(i - 1)
            node.layoutNode = layoutNode
            if (node is FocusTargetModifierNode) layoutNode.owner.focusOwner.targets += node
        }
    }

    fun l() = nodes.first()

    fun o() = nodes.last()
}

object i_2 {
    fun h(node: g_2.c_2) = node.layoutNode!!

    fun i(node: g_2.c_2) = h(node).owner
}

interface a1_2 {
    fun q()
}

object b1_2 {
    /**
     * Just runs the block; unlike Compose's observeReads, no reads are tracked to call q() later.
     */
    fun a(node: a1_2, block: () -> Unit) = block()
}
