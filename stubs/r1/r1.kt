// Stand-in for Compose UI's beyond-bounds layout (c_2) and its modifier local (d_2.a()).
package r1

interface c_2

object d_2 {
    private val local = s1.e_2<c_2?> { null }

    fun a() = local
}
