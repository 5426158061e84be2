/*
 * Receives drag progress as a direction plus a ratio, each card's final outcome, and the view and
 * position of cards as they enter or leave. The direction and the view may be null.
 */
package cardstack

import android.view.View
import com.ui.view.cardstack.Direction

/**
 * What a card stack tells its host while cards are dragged, swiped away or brought back.
 */
interface CardStackListener {
    fun onCardDragging(direction: Direction?, ratio: Float)

    fun onCardSwiped(direction: Direction?)

    fun onCardRewound()

    fun onCardCanceled()

    fun onCardAppeared(view: View?, position: Int)

    fun onCardDisappeared(view: View?, position: Int)
}
