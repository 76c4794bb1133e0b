/*
 * Turns a per-day point history into one flat list of rows, each tagged as a day header, a redeem
 * item or a download item, so days and their entries sit in a single ordered list. A header row
 * keeps its HistoryPointDay and an item row keeps its HistoryPoint; the other reference stays
 * null.
 */
package asia.geeeksplay.data.model;

import java.util.ArrayList;
import java.util.List;

public class HistoryGroup {
    /**
     * Row kinds stored in type. A new instance defaults to TYPE_HEADER because int fields start at
     * 0.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM_DOWNLOAD = 1;
    public static final int TYPE_ITEM_REDEEM = 2;
    private int type;
    private HistoryPoint mHistoryPoint;
    private HistoryPointDay mHistoryPointDay;

    /**
     * Each day adds its header first, then one row per point in the day's order. For example, day
     * A with two points and day B with none give [header A, item, item, header B]. A null or empty
     * point list yields just the header row, but the argument list itself must not be null.
     */
    public static List<HistoryGroup> fromListHistoryPointDay(List<HistoryPointDay> historyPointDays) {
        List<HistoryGroup> historyGroups = new ArrayList<>();
        for (HistoryPointDay historyPointDay : historyPointDays) {
            HistoryGroup headerItem = new HistoryGroup();
            headerItem.setType(TYPE_HEADER);
            headerItem.setHistoryPointDay(historyPointDay);
            historyGroups.add(headerItem);

            List<HistoryPoint> historyPoints = historyPointDay.getListHistoryPoint();

            if (historyPoints != null && historyPoints.size() > 0)
                for (HistoryPoint point : historyPoints) {
                    HistoryGroup historyItem = new HistoryGroup();
                    historyItem.setHistoryPoint(point);
                    // Point type 0 maps to redeem; every other value, not only 1, maps to
                    // download.
                    historyItem.setType(point.getType() == 0 ? TYPE_ITEM_REDEEM : TYPE_ITEM_DOWNLOAD);
                    historyGroups.add(historyItem);
                }
        }
        return historyGroups;
    }

    public HistoryPoint getHistoryPoint() {
        return mHistoryPoint;
    }

    public void setHistoryPoint(HistoryPoint mHistoryPoint) {
        this.mHistoryPoint = mHistoryPoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HistoryPointDay getHistoryPointDay() {
        return mHistoryPointDay;
    }

    public void setHistoryPointDay(HistoryPointDay mHistoryPointDay) {
        this.mHistoryPointDay = mHistoryPointDay;
    }
}
