package com.kn.loverobot.ui.model;

/**
 * A premium subscription to buy, named by its store product id (Defines.PRE_WEEK_SKU or
 * Defines.PRE_MONTH_SKU).
 */
public class Subscription {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        // Not checked here; BuyPremiumActivity sets one of the two sku ids.
        this.productId = productId;
    }
}
