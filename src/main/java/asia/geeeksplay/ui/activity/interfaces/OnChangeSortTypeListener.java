package asia.geeeksplay.ui.activity.interfaces;

/**
 * OnChangeSortTypeListener interface listens for sort type changes
 */
public interface OnChangeSortTypeListener {
    /**
     * Listener for sort type change.
     *
     * @param position position of the selected sort type item.
     */
    void onChangeSortType(int position);

}
