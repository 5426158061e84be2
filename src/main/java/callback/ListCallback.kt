/*
 * Callback that hands its implementer a whole list of Conversation items in one call.
 */
package callback

import model.Conversation

interface ListCallback {
    fun onList(list: List<Conversation>)
}
