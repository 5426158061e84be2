/*
 * Receives loaded products; a failed request delivers an empty list instead.
 */
package product

import com.net.httpworker.entity.Product

interface ProductListCallback {
    fun onResult(list: MutableList<Product?>?)
}
