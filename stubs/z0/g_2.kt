// Stand-in for Compose UI's Modifier (g_2) and its Modifier.Node (c_2), with the members the focus
// target calls; t1.t0_2 attaches the nodes.
package z0

interface g_2 {
    abstract class c_2 {
        internal var layoutNode: t1.d0_2? = null
        internal var parent: c_2? = null
        internal var kinds = 0
        internal var kindsFromHere = 0

        fun o(): c_2 = this

        fun Q() = layoutNode != null

        fun O() = parent

        fun M() = kinds

        fun I() = kindsFromHere

        open fun T() {}
    }
}
