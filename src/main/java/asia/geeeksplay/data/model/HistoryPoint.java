package asia.geeeksplay.data.model;

import java.io.Serializable;

/**
 * One point change. type 0 is a redemption, which has a serial number, a PIN and info text; any
 * other type is points earned. point is signed.
 */
public class HistoryPoint implements Serializable {
    private int type;
    private String name;
    private int point;
    private String serial_number;
    private String pin;
    private String info;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public String getSerialNumber() {
        return serial_number;
    }

    public String getPin() {
        return pin;
    }

    public String getInfo() {
        return info;
    }
}
