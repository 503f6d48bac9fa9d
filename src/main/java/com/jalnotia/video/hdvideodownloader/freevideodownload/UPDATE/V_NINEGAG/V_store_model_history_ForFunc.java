/*
 * Pairs an integer flag with a URL string, both set in the constructor and readable through the
 * getters or the public fields. Note that the constructor takes the int first.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG;

import androidx.annotation.Keep;

@Keep
public class V_store_model_history_ForFunc {

    public String getUrlFounded() {
        return v_xurlFounded;
    }

    public String v_xurlFounded;

    public int getIsFounded() {
        return v_xisFounded;
    }

    public int v_xisFounded;

    public V_store_model_history_ForFunc(int v_xisFounded, String v_xurlFounded) {
        this.v_xurlFounded = v_xurlFounded;
        this.v_xisFounded = v_xisFounded;
    }
}
