/*
 * Pairs a photo path with a boolean flag; both are plain mutable fields that start as null and
 * false.
 */
package asia.geeeksplay.data.model;

public class BitmapFromFile {

    private boolean isCheck;
    private String pathPhoto;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getPathPhoto() {
        return pathPhoto;
    }

    public void setPathPhoto(String pathPhoto) {
        this.pathPhoto = pathPhoto;
    }
}
