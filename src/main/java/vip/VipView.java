/*
 * Each list arrives through its own call, so a view can show one before the other has loaded.
 */
package vip;

import com.net.httpworker.entity.Payment;
import com.net.httpworker.entity.Product;

import java.util.List;

import ui.BaseView;

/**
 * What the VIP presenter hands its page or popup: the payment methods and the VIP products.
 */
public interface VipView extends BaseView {
    void onPaymentList(List<Payment> list);

    void onVipProductList(List<Product> list);
}
