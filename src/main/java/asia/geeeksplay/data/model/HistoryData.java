/*
 * One batch of point history: the list of days plus an offset date string carried alongside it.
 * HistoryGroup.fromListHistoryPointDay flattens the day list into header and item rows.
 */
package asia.geeeksplay.data.model;

import java.io.Serializable;
import java.util.List;

public class HistoryData implements Serializable {
    private String offset_date;
    private List<HistoryPointDay> histories;

    public String getOffsetDate() {
        return offset_date;
    }

    public void setOffsetDate(String offset_date) {
        this.offset_date = offset_date;
    }

    public List<HistoryPointDay> getListHistoryPointDay() {
        return histories;
    }

    /**
     * Stores the given list reference as it is, without copying.
     */
    public void setListHistoryPointDay(List<HistoryPointDay> history_data) {
        this.histories = history_data;
    }
}
