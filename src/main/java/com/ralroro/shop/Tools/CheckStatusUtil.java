/*
 * Reports a user as logged in exactly when the "phone" value stored through SharePreferenceUtil is
 * non-empty; no other stored value is consulted.
 */
package com.ralroro.shop.Tools;

import android.content.Context;

public class CheckStatusUtil {
    /*
     判断是否登录
     */
    public static boolean CheckIsLogin(Context context){
        if (SharePreferenceUtil.getStringValue(context, "phone").length() == 0 || SharePreferenceUtil.getStringValue(context, "phone").equals("") || SharePreferenceUtil.getStringValue(context, "phone") == null) {

            return false;
        } else {
            return true;
        }
    }
}
