package adapter;

import java.util.Comparator;

import model.BEanForLiveTV;

/**
 * Sorts channels in ascending order of their getOrderBy() value.
 */
public class CustomComparator implements Comparator<BEanForLiveTV.Datum.Channel> {
    @Override
    public int compare(BEanForLiveTV.Datum.Channel o1, BEanForLiveTV.Datum.Channel o2) {

            return o1.getOrderBy().compareTo(o2.getOrderBy());

    }
}
