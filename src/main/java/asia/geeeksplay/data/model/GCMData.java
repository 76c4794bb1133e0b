package asia.geeeksplay.data.model;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Push payload: a type, the text to show and a data string whose meaning depends on the type (a
 * URL, an id, or a JSON object for topic comments). GCMDeserializer sets all three by hand, so
 * none of them carries Expose.
 */
public class GCMData {
    private int type;
    private String message;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Reads data as a whole number, surrounding spaces ignored. Throws NumberFormatException when
     * data is null or not a number, so the push is dropped rather than opening id 0.
     */
    public int getDataAsInteger() {
        if (data == null) {
            throw new NumberFormatException("data is null");
        }
        return Integer.parseInt(data.trim());
    }

    /**
     * Reads data as the JSON object {"campaign_id":int,"topic_id":int}. Uses its own Gson without
     * the Expose filter, since GCMTopic's fields are not annotated. Returns null when data is null
     * or empty, and throws JsonSyntaxException when it is not such an object.
     */
    public GCMTopic getDataAsTopic() {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        return gson.fromJson(data, GCMTopic.class);
    }
}
