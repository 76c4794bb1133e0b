/*
 * One batch of news list items together with the offset time string that comes with it; the list
 * is stored and returned without copying.
 */
package asia.geeeksplay.data.model;

import java.io.Serializable;
import java.util.List;

public class NewsData implements Serializable {
    private String offset_time;
    private List<NewsListItem> news;

    public String getOffsetTime() {
        return offset_time;
    }

    public void setOffsetTime(String offset_time) {
        this.offset_time = offset_time;
    }

    public List<NewsListItem> getNews() {
        return news;
    }

    public void setNews(List<NewsListItem> news) {
        this.news = news;
    }
}
