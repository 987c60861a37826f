/*
 * Checks Utils.getTimeAgo, which turns an age in milliseconds into an Arabic label, at one or more
 * ages in each band from the smallest up to a month.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeAgoTest {

    /**
     * Ages are built from these constants, e.g. 2 * HOUR + MINUTE = 7,260,000 ms, which still gets
     * the two-hours label.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void eachAgeGetsTheLabelOfItsBand() {
        // Five seconds gets a label with no count, while 30 seconds already shows its number.
        assertEquals("الآن", Utils.getTimeAgo(5000));
        assertEquals(" منذ 30 ثانية ", Utils.getTimeAgo(30 * 1000));
        assertEquals("منذ دقيقة", Utils.getTimeAgo(90 * 1000));
        assertEquals("منذ دقيقتين", Utils.getTimeAgo(2 * MINUTE + 1000));
        assertEquals("12 دقائق مضت", Utils.getTimeAgo(12 * MINUTE));
        assertEquals("منذ ساعة", Utils.getTimeAgo(60 * MINUTE));
        assertEquals("منذ ساعتين", Utils.getTimeAgo(2 * HOUR + MINUTE));
        assertEquals("5 ساعات مضت", Utils.getTimeAgo(5 * HOUR));
        assertEquals("11 ساعة مضت", Utils.getTimeAgo(11 * HOUR));
        assertEquals("15 ساعة مضت", Utils.getTimeAgo(15 * HOUR));
        // 23 hours 59 minutes is the last age checked below a day and still gets an hour label;
        // DAY + HOUR moves to the one-day label.
        assertEquals("23 ساعة مضت", Utils.getTimeAgo(23 * HOUR + 59 * MINUTE));
        assertEquals("منذ يوم", Utils.getTimeAgo(DAY + HOUR));
        assertEquals("منذ يومين", Utils.getTimeAgo(2 * DAY));
        assertEquals("منذ أسبوع", Utils.getTimeAgo(8 * DAY));
        assertEquals("منذ شهر", Utils.getTimeAgo(40 * DAY));
    }
}
