/*
 * Callback that receives a raw, untyped ArrayList of rows through onResult.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.Models;

import java.util.ArrayList;

public interface ResultListener {
    void onResult(ArrayList rows);
}
