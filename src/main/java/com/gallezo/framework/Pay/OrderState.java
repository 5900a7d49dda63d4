/*
 * The three stages of an order: placed, cancelled and paid.
 */
package com.gallezo.framework.Pay;

public enum OrderState {
    PLACE_ORDER,
    CANCEL_ORDER,
    ORDER_PAY_SUCCESS
}
