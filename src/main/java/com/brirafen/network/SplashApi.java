/*
 * Fetches the splash channel and country lists through ApiRequest.GET; replies reach the callback
 * only on success, through SuccessSingleListner.
 */
package com.brirafen.network;

import com.brirafen.network.listner.SuccessSingleListner;

import java.util.HashMap;
import java.util.Map;

public class SplashApi {
    public static void CHANNEL_LIST(SuccessSingleListner.OnSuccessDataListner onSuccessListner) {
        ApiRequest.GET(Apis.SPLASH_CHANNEL_LIST, null, onSuccessListner);
    }
    public static void COUNTRY_LIST(SuccessSingleListner.OnSuccessDataListner onSuccessDataListner) {
        ApiRequest.GET(Apis.SPLASH_COUNTRY_LIST,null,onSuccessDataListner);
    }

    /**
     * id fills the {id} placeholder, e.g. 7 gives .../v2/splash/channel?id=7. The null maps passed
     * above become empty maps in _GET.
     */
    public static void COUNTRY_LIST_BY_ID(int id, SuccessSingleListner.OnSuccessDataListner onSuccessDataListner) {

        Map<String,String> field = new HashMap<>();
        field.put("id",String.valueOf(id));

        ApiRequest.GET(Apis.SPLASH_COUNTRY_LIST_BY_ID, field, onSuccessDataListner);
    }
}
