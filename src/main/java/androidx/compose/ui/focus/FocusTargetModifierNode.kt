package androidx.compose.ui.focus

import t1.a1_2
import t1.b1_2
import t1.d0_2
import t1.p0_2
import t1.x0_2

/**
 * Entry in a modifier chain that makes the component it appears on focusable.
 */
internal class FocusTargetModifierNode : z0.g_2.c_2(), a1_2, s1.h_2 {
    private var focusState = c1.m_2.Inactive

    /**
     * Releases focus when this node holds it, otherwise notifies the focus event nodes among the
     * ancestors.
     */
    override fun T() {
        when (g0()) {
            c1.m_2.Active,
            c1.m_2.Captured -> t1.i_2.i(this).focusOwner.c(true)
            c1.m_2.ActiveParent -> {
                j0()
                // Only this branch resets focusState here, and it does so after j0() has run.
                focusState = c1.m_2.Inactive
            }
            c1.m_2.Inactive -> j0()
        }
    }

    fun e0(): FocusProperties {
        val propertiesCollector = FocusPropertiesImpl()
        val focusPropertiesMask = x0_2.a(2048) or x0_2.a(1024)
        check(o().Q())
        var node: z0.g_2.c_2? = o().O()
        var layoutNode: d0_2? = t1.i_2.h(this)
        // Walks up the modifier chains of this node and of its ancestor layout nodes.
        while (layoutNode != null) {
            // The layout-level mask check skips a whole chain when none of its nodes match.
            if ((layoutNode.m0().l().I() and focusPropertiesMask) != 0) {
                while (node != null) {
                    if ((node.M() and focusPropertiesMask) != 0) {
                        // The nearest focus target ancestor ends the collection.
                        if ((x0_2.a(1024) and node.M()) != 0) return propertiesCollector
                        check(node is c1.i_2)
                        node.r(propertiesCollector)
                    }
                    node = node.O()
                }
            }
            layoutNode = layoutNode.p0()
            // After moving to the parent, the walk restarts from the start of that parent's chain.
            node = layoutNode?.m0()?.o()
        }
        return propertiesCollector
    }

    fun f0(): r1.c_2? {
        return g(r1.d_2.a())
    }

    fun g0(): c1.l_2 {
        return focusState
    }

    fun h0(): c1.m_2 {
        return focusState
    }

    fun i0() {
        when (g0()) {
            c1.m_2.Active,
            c1.m_2.Captured -> {
                lateinit var focusProperties: FocusProperties
                // If the lambda does not run, reading focusProperties throws
                // UninitializedPropertyAccessException.
                b1_2.a(this) { focusProperties = e0() }
                // A focused node that can no longer focus has its focus released, through the same
                // call T() uses.
                if (!focusProperties.canFocus)
                    t1.i_2.i(this).focusOwner.c(true)
            }
            c1.m_2.ActiveParent -> {}
            c1.m_2.Inactive -> {}
        }
    }

    fun j0() {
        val skipNodes = x0_2.a(4096) or x0_2.a(1024)
        check(o().Q())
        var node: z0.g_2.c_2? = o().O()
        var layoutNode: d0_2? = t1.i_2.h(this)
        // Walks up the modifier chains of this node and of its ancestor layout nodes.
        while (layoutNode != null) {
            if ((layoutNode.m0().l().I() and skipNodes) != 0) {
                while (node != null) {
                    // Nodes carrying the 1024 bit are skipped even when they match the mask. Only
                    // the remaining matches are checked as c1.b_2 and passed to focusOwner.l.
                    if ((node.M() and skipNodes) != 0 && (x0_2.a(1024) and node.M()) == 0) {
                        check(node is c1.b_2)
                        t1.i_2.i(this).focusOwner.l(node)
                    }
                    node = node.O()
                }
            }
            layoutNode = layoutNode.p0()
            node = layoutNode?.m0()?.o()
        }
    }

    fun k0(state: c1.m_2) {
        focusState = state
    }

    override fun q() {
        val previousFocusState = g0()
        i0()
        // c1.c_2.b runs only when i0() changed the state.
        if (previousFocusState != g0()) c1.c_2.b(this)
    }

    object FocusTargetModifierElement : p0_2<FocusTargetModifierNode>() {
        override fun a(): FocusTargetModifierNode {
            return FocusTargetModifierNode()
        }

        /**
         * The element holds no state, so the existing node is returned unchanged.
         */
        override fun h(node: FocusTargetModifierNode): FocusTargetModifierNode {
            return node
        }

        /**
         * This is a singleton, so the hash is a constant and equality is by identity.
         */
        override fun hashCode(): Int {
            return 1739042953
        }

        override fun equals(other: Any?): Boolean {
            return other === this
        }
    }
}
