/*
 * Holds an integer isdone and a string status, filled by Gson from the fields named in
 * @SerializedName. There are only getters, so values come from deserialization, and isdone stays
 * null if it is absent.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.Models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ResetModel {



    @Expose
    @SerializedName("isdone")
    private Integer isdone;
    @Expose
    @SerializedName("status")
    private String status;

    public Integer getIsdone() {
        return isdone;
    }

    public String getStatus() {
        return status;
    }

}
