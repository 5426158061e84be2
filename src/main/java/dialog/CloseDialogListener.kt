/*
 * One no-argument callback for closing a dialog.
 */
package dialog

interface CloseDialogListener {
    fun onCloseDialog()
}
