package com.ralroro.shop.Fragment;

/**
 * Withdrawal history tab 提现失败: the withdrawals in state "2" (failed).
 */
public class TiXianFragment4 extends TiXianFragment1 {

    /**
     * Only the state filter changes; paging and display come from TiXianFragment1.
     */
    @Override
    protected String getState() {
        return "2";
    }
}
