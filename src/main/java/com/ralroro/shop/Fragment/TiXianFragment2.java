package com.ralroro.shop.Fragment;

/**
 * Withdrawal history tab 提现审核中: the withdrawals in state "0" (under review).
 */
public class TiXianFragment2 extends TiXianFragment1 {

    /**
     * Only the state filter changes; paging and display come from TiXianFragment1.
     */
    @Override
    protected String getState() {
        return "0";
    }
}
