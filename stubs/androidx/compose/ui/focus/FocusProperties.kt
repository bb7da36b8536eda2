// Stand-in for Compose UI's focus properties: a property left unchanged lets the node focus.
package androidx.compose.ui.focus

interface FocusProperties {
    var canFocus: Boolean
}

internal class FocusPropertiesImpl : FocusProperties {
    override var canFocus = true
}
