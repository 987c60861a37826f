/*
 * Keeps live TV state in the Paper book named live_tv, each entry keyed by EncUtills.MD5 of a
 * prefixed string. It holds a per-id subscription flag whose presence alone matters, an image
 * string per id, and one whole channel list under a single key.
 */
package com.brirafen.model;

import com.brirafen.utils.EncUtills;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

import model.BEanForLiveTV;

public class LiveTvModel {

    public static Book instance(){
        return Paper.book("live_tv");
    }

    /**
     * The answer depends only on whether the key exists; the value that subcribed writes is not
     * looked at.
     */
    public static boolean isSubcribed(String id){
        return instance().contains(EncUtills.MD5("live_tv_"+id));
    }

    public static void subcribed(String id){
        instance().write(EncUtills.MD5("live_tv_"+id),"");
    }

    public static void unSubcribed(String id){
        instance().delete(EncUtills.MD5("live_tv_"+id));
    }

    public static void storeImage(String id,String image){
        instance().write(EncUtills.MD5("live_tv_image_"+id), image);
    }
    public static String getImage(String id){
        return instance().read(EncUtills.MD5("live_tv_image_"+id));
    }

    public static void storeLiveTv(List<BEanForLiveTV.Datum> dataList) {
        instance().write(EncUtills.MD5("live_tv"), dataList);
    }

    public static List<BEanForLiveTV.Datum> getLiveTv(){
        return instance().read(EncUtills.MD5("live_tv"));
    }
}
