// Stand-in for Compose UI's modifier locals: a local (e_2) and the node that reads it (h_2). Nothing
// in the app provides one, so a read gives the local's default.
package s1

class e_2<T>(val defaultValue: () -> T)

interface h_2 {
    fun <T> g(local: e_2<T>): T = local.defaultValue()
}
