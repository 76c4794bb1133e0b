package asia.geeeksplay.ui.widget;

/**
 * One tile of the image picker grid: an image file, or with id -1 the camera tile, which has no
 * path. The selection flag is changed by GalleryAdapter as the tile is tapped.
 */
public class GalleryItem {

    private int id;
    private String pathBitmap;
    private boolean isSelected;

    /**
     * @param id         -1 for the camera tile, anything else for an image
     * @param pathBitmap the image's file path; null for the camera tile
     */
    public GalleryItem(int id, String pathBitmap) {
        this.id = id;
        this.pathBitmap = pathBitmap;
    }

    public int getId() {
        return id;
    }

    public String getPathBitmap() {
        return pathBitmap;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
