// Stand-in for Compose UI's focus runtime: focus state (l_2, m_2), focus-properties node (i_2, j_2,
// element k_2), focus-event node (b_2, d_2, element e_2), event refresh (c_2), focus owner (f_2).
package c1

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusTargetModifierNode
import t1.p0_2
import z0.g_2

interface l_2

enum class m_2 : l_2 { Active, ActiveParent, Captured, Inactive }

interface i_2 {
    fun r(properties: FocusProperties)
}

class j_2(var block: (FocusProperties) -> Unit) : g_2.c_2(), i_2 {
    override fun r(properties: FocusProperties) = block(properties)
}

class k_2(private val block: (FocusProperties) -> Unit) : p0_2<j_2>() {
    override fun a() = j_2(block)

    override fun h(node: j_2) = node.also { it.block = block }
}

interface b_2 {
    fun p(state: l_2)
}

class d_2 : g_2.c_2(), b_2 {
    var state: l_2? = null

    override fun p(state: l_2) {
        this.state = state
    }
}

object e_2 : p0_2<d_2>() {
    override fun a() = d_2()

    override fun h(node: d_2) = node
}

object c_2 {
    /** Sends the target's state to the focus-event nodes above it, up to the nearest focus target. */
    internal fun b(target: FocusTargetModifierNode) {
        var layoutNode: t1.d0_2? = t1.i_2.h(target)
        var node = target.O()
        while (layoutNode != null) {
            while (node != null) {
                if (node is FocusTargetModifierNode) return
                if (node is b_2) node.p(target.h0())
                node = node.O()
            }
            layoutNode = layoutNode.p0()
            node = layoutNode?.m0()?.o()
        }
    }
}

class f_2 {
    internal val targets = mutableListOf<FocusTargetModifierNode>()
    val scheduled = mutableSetOf<b_2>()

    /** Clears focus: focused targets become Inactive, a Captured one only when forced. */
    fun c(force: Boolean) {
        for (target in targets) if (force || target.h0() != m_2.Captured) target.k0(m_2.Inactive)
    }

    /**
     * Only records the node; unlike Compose's focus owner, nothing later sends it the focus state.
     */
    fun l(node: b_2) {
        scheduled += node
    }
}
