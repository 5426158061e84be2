/*
 * Builds the property map for the send-gift analytics event from the anchor, the gift and the
 * count.
 */
package com.cb.gift;

import com.net.httpworker.entity.GiftsBean;

import java.util.HashMap;

import utils.TextHelper;

/**
 * Gift event parameters. Ids are sent as strings, while num and price keep their types. A blank
 * scene falls back to "customer_send_gift".
 */
class SendGiftEventParams extends HashMap<String, Object> {

    public SendGiftEventParams(int anchorId, GiftsBean gift, int num) {
        // Concatenation turns the int ids into decimal text: anchor 42 becomes "42", while
        // item_num stays an Integer.
        put("anchor_id", anchorId + "");
        put("gift_id", gift.getId() + "");
        put("gift_name", gift.getName());
        // The scene is used exactly as given whenever TextHelper finds it non-empty.
        put("gift_source", TextHelper.isEmpty(gift.getScene()) ? "customer_send_gift" : gift.getScene());
        put("item_num", num);
        put("gift_price", gift.getPrice());
    }

}
