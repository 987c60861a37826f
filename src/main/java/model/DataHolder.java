/*
 * A process-wide slot that hands one list of news items from one screen to the next: setData
 * stores it, and getData returns it once and empties the slot, so hasData then reads false.
 */
package model;

import java.util.List;

public enum DataHolder {

    INSTANCE;

    private List<BinForNewsFeed.Result.News.Datum> mObjectList;


    public static boolean hasData() {
        return INSTANCE.mObjectList != null;
    }

    public static void setData(List<BinForNewsFeed.Result.News.Datum> objectList) {
        INSTANCE.mObjectList = objectList;
    }

    public static List<BinForNewsFeed.Result.News.Datum> getData() {
        List<BinForNewsFeed.Result.News.Datum> retList = INSTANCE.mObjectList;
        INSTANCE.mObjectList = null;
        return retList;
    }

}
