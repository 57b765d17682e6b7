package com.ralroro.shop.Fragment;

/**
 * Withdrawal history tab 提现成功: the withdrawals in state "1" (succeeded).
 */
public class TiXianFragment3 extends TiXianFragment1 {

    /**
     * Only the state filter changes; paging and display come from TiXianFragment1.
     */
    @Override
    protected String getState() {
        return "1";
    }
}
