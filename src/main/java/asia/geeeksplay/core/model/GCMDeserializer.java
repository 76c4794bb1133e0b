/*
 * Turns a JSON object into GCMData: a private Gson maps the object after "data" is removed, then
 * the raw "data", "message" and "type" values are copied onto the result as a string, a string and
 * an int.
 */
package asia.geeeksplay.core.model;

import asia.geeeksplay.data.model.GCMData;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GCMDeserializer implements JsonDeserializer<GCMData> {

    private Gson mGson;

    public GCMDeserializer() {
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        mGson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Boolean.class, booleanSerializer)
                .registerTypeAdapter(boolean.class, booleanSerializer)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    @Override
    public GCMData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject content = json.getAsJsonObject();
        // "data" is kept as a raw string, so it is taken out before the object is mapped
        JsonElement data = content.get("data");
        // content is json itself, so removing "data" here hides it from fromJson below and also
        // from the caller's tree.
        content.remove("data");
        JsonElement message = content.get("message");
        JsonElement type = content.get("type");
        GCMData gcmData = mGson.fromJson(json, GCMData.class);
        // These setters run after mapping, so their values replace anything the mapping put in the
        // same fields.
        gcmData.setData(data.getAsString());
        gcmData.setMessage(message.getAsString());
        gcmData.setType(type.getAsInt());
        return gcmData;
    }
}
