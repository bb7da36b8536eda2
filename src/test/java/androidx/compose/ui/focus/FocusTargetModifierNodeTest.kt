/*
 * Builds small d0_2 trees around a FocusTargetModifierNode. It checks the focus state the node
 * ends in, which event nodes hear of it, and which property blocks it runs. All trees under one
 * root share one focus owner, so a fresh Tree for each case keeps the owner's scheduled set empty.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.focus.FocusTargetModifierNode.FocusTargetModifierElement
import c1.m_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import t1.d0_2

class FocusTargetModifierNodeTest {
    private class Tree(canFocus: Boolean) {
        /**
         * The block clears canFocus only when canFocus is false; otherwise the property keeps its
         * default of true.
         */
        val root = d0_2(null, c1.e_2, c1.k_2 { if (!canFocus) it.canFocus = false })
        val target = d0_2(root, FocusTargetModifierElement).m0().l() as FocusTargetModifierNode
        val events = root.m0().l() as c1.d_2
        val focusOwner = root.owner.focusOwner
    }

    @Test
    fun observedReadsReleaseFocusOnlyWhenTheTargetCanNoLongerFocus() {
        val cannot = Tree(canFocus = false).apply { target.k0(m_2.Active) }
        cannot.target.q()
        assertEquals(m_2.Inactive, cannot.target.h0())
        assertEquals(m_2.Inactive, cannot.events.state)
        val can = Tree(canFocus = true).apply { target.k0(m_2.Active) }
        can.target.q()
        assertEquals(m_2.Active, can.target.h0())
        assertNull(can.events.state)
    }

    @Test
    fun resetReleasesFocusOrSchedulesTheFocusEventNodesAbove() {
        for (state in m_2.entries) {
            val tree = Tree(canFocus = true).apply { target.k0(state) }
            tree.target.T()
            assertEquals(m_2.Inactive, tree.target.h0())
            // The events node is expected in the owner's scheduled set only when the target
            // started as ActiveParent or Inactive.
            assertEquals(state == m_2.ActiveParent || state == m_2.Inactive, tree.events in tree.focusOwner.scheduled)
        }
    }

    @Test
    fun propertiesAreCollectedUpToTheNearestFocusTargetAcrossLayoutNodes() {
        val seen = mutableListOf<String>()
        val root = d0_2(null, c1.k_2 { seen += "root" })
        val middle = d0_2(root, FocusTargetModifierElement, c1.k_2 { seen += "middle" })
        val leaf = d0_2(middle, c1.k_2 { seen += "leaf" }, FocusTargetModifierElement)
        (leaf.m0().o().O() as FocusTargetModifierNode).e0()
        assertEquals(listOf("leaf", "middle"), seen)
    }

    @Test(expected = IllegalStateException::class)
    fun collectingPropertiesForADetachedNodeFailsItsCheck() {
        FocusTargetModifierElement.a().e0()
    }

    @Test
    fun elementCreatesNewNodesKeepsThemOnUpdateAndEqualsItselfOnly() {
        val node = FocusTargetModifierElement.a()
        assertNotSame(node, FocusTargetModifierElement.a())
        assertSame(node, FocusTargetModifierElement.h(node))
        assertEquals(FocusTargetModifierElement, FocusTargetModifierElement)
        assertNotEquals(FocusTargetModifierElement, Any())
    }
}
