package serialize;

import android.util.JsonReader;

import java.io.IOException;

/**
 * JSON reading support: a ValueParser reads one value from a JsonReader (app.adapters.HashCombiner
 * mode parses an object into a model).
 */
public final class JsonSupport {

    private JsonSupport() {
    }

    /** Reads one value from the reader's current position. */
    public interface ValueParser {
        Object parse(JsonReader jsonReader) throws IOException;
    }
}
