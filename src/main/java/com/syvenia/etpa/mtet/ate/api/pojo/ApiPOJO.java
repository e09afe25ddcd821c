/*
 * Gson model of the remote config: a list of pack names under packList and the sponsor entries
 * under spOrder, which Waterfall sorts and matches by name. Both fields are final and are set only
 * by the constructor or by Gson.
 */
package com.syvenia.etpa.mtet.ate.api.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ApiPOJO {

    @SerializedName("packList")
    private final List<String> packList;

    @SerializedName("spOrder")
    private final List<Sponsor> sponsorsList;

    public ApiPOJO(List<String> packList, List<Sponsor> sponsorsList) {
        this.packList = packList;
        this.sponsorsList = sponsorsList;
    }

    public List<String> getPackList() {
        return packList;
    }

    public List<Sponsor> getSponsorsList() {
        return sponsorsList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApiPOJO)) return false;
        ApiPOJO other = (ApiPOJO) o;
        // Equality and hash use only packList, so configs with different sponsor lists compare
        // equal. equals dereferences packList, so it must be non-null.
        return getPackList().equals(other.getPackList());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPackList());
    }

    @Override
    public String toString() {
        // Prints only packList and leaves out sponsorsList.
        return "ApiPOJO{" +
                "packList=" + packList +
                '}';
    }

}
