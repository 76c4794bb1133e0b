package asia.geeeksplay.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The point changes of one day and their total. Serializable, as HistoryData is.
 */
public class HistoryPointDay implements Serializable {
    private String date;
    private int point;
    private List<HistoryPoint> point_histories;

    public String getDate() {
        return date;
    }

    public int getPoint() {
        return point;
    }

    /**
     * May be null; HistoryGroup checks for that.
     */
    public List<HistoryPoint> getListHistoryPoint() {
        return point_histories;
    }
}
