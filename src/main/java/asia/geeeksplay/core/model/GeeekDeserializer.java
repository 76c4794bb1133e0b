package asia.geeeksplay.core.model;

import android.graphics.Bitmap;

import asia.geeeksplay.data.model.BitmapSerializer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Parses with its own Gson, which has the Boolean and Bitmap adapters, instead of the passed
 * context.
 */
public class GeeekDeserializer implements JsonDeserializer<GeeekResponse> {

    private Gson gson;

    public GeeekDeserializer(){
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Boolean.class, booleanSerializer)
                .registerTypeAdapter(boolean.class, booleanSerializer)
                .registerTypeAdapter(Bitmap.class, new BitmapSerializer())
                .create();
    }

    @Override
    public GeeekResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject content = json.getAsJsonObject();
        // This Gson has no GeeekDeserializer registered, so the call does not recurse back here.
        GeeekResponse<Object> slimResponse = gson.fromJson(json, typeOfT);
        JsonElement data = content.get("data");
        // re-parse a non-array payload with this Gson's adapters, using the concrete type of the parsed data
        if (data != null && !data.isJsonNull() && !data.isJsonArray()) {
            // The first pass has mapped "data" to a non-null value; a JSON null "data" stays null.
            // Arrays keep their first-pass result.
            Object dataObject = gson.fromJson(data, slimResponse.getData().getClass());
            slimResponse.setData(dataObject);
        }

        return slimResponse;
    }
}
