package asia.geeeksplay.ui.activity.interfaces;

/**
 * OnCommunitySearchActionListener interface listens for search action
 */
public interface OnCommunitySearchActionListener {
    /**
     * Listener for search action.
     *
     * @param keyword the search keyword.
     */
    void onSearch(String keyword);

}
