package com.ralroro.shop.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One logistics trace entry; the JSON keys are capitalised.
 */
public class WuLiuModel {

    /**
     * Gson matches keys case-sensitively, so these annotations are needed for the capitalised
     * keys.
     */
    @SerializedName("AcceptStation")
    private String acceptStation;
    @SerializedName("AcceptTime")
    private String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }
}
