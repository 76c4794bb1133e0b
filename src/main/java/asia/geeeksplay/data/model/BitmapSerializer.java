package asia.geeeksplay.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

/**
 * Writes a Bitmap as a JSON string: the JPEG bytes (quality 80) in Base64, without line breaks
 * and without a "data:" prefix. Reading does the reverse; a value that is not such a string, a
 * URL for example, reads as null instead of failing the whole response.
 */
public class BitmapSerializer implements JsonSerializer<Bitmap>, JsonDeserializer<Bitmap> {

    private static final int JPEG_QUALITY = 80;

    @Override
    public JsonElement serialize(Bitmap src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        return new JsonPrimitive(Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP));
    }

    @Override
    public Bitmap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(json.getAsString(), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
