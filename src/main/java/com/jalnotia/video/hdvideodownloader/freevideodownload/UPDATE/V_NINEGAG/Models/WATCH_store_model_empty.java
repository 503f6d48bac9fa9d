/*
 * Class with no fields or methods, kept by @Keep.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.Models;

import androidx.annotation.Keep;

@Keep
public class WATCH_store_model_empty {
}
