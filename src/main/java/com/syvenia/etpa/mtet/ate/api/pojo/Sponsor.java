package com.syvenia.etpa.mtet.ate.api.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A sponsor named by the server, with its place in the order: lower orders are tried first.
 */
public class Sponsor implements Comparable<Sponsor> {

    @SerializedName("name")
    private String name;

    @SerializedName("order")
    private int order;

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(Sponsor o) {
        return Integer.compare(order, o.order);
    }

}
