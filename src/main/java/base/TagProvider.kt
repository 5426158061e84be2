/*
 * Implemented by dialogs so the code showing them can find them by tag.
 */
package base

/** A dialog that names itself: its tag, and whether only one of its kind may be shown at a time. */
interface TagProvider {
    val tagName: String

    fun unique(): Boolean
}
