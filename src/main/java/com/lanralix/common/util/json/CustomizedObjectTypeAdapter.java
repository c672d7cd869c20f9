package com.lanralix.common.util.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CustomizedObjectTypeAdapter converts Java objects of type Object to JSON equivalents and vice versa.<br>
 * - The default Object adapter reads every number as a Double. This reads integer numbers as Longs.
 */
public class CustomizedObjectTypeAdapter extends TypeAdapter<Object> {
	/**
	 * Writing uses plain Gson's Object adapter, so only reading behaves differently.
	 */
	private final TypeAdapter<Object> delegate = new Gson().getAdapter(Object.class);
	
	public CustomizedObjectTypeAdapter() {
	}
	
	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		delegate.write(out, value);
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		JsonToken token = in.peek();

		switch( token ) {
		case BEGIN_ARRAY:
			List<Object> list = new ArrayList<Object>();
			in.beginArray();

			while (in.hasNext()) {
				// The recursive read gives Long integers at every nesting depth.
				list.add(read(in));
			}

			in.endArray();
			return list;

		case BEGIN_OBJECT:
			Map<String, Object> map = new LinkedTreeMap<String, Object>();
			in.beginObject();

			while (in.hasNext()) {
				// If a name appears twice, the later value replaces the earlier one.
				map.put(in.nextName(), read(in));
			}

			in.endObject();
			return map;

		case STRING: return in.nextString();

		case NUMBER:
			// Read the number as a string and decide between Double and Long.
			String n = in.nextString();
			// A decimal point or an exponent selects Double, so "1.0" and "1e3" become Double and
			// "10" becomes Long.
			if (n.indexOf('.') != -1 || n.indexOf('e') != -1 || n.indexOf('E') != -1) {
				return Double.parseDouble(n);
			}

			// Change to Long; an integer beyond the long range becomes a Double
			try {
				return Long.parseLong(n);
			} catch (NumberFormatException e) {
				return Double.parseDouble(n);
			}

		case BOOLEAN: return in.nextBoolean();
		
		case NULL:
			in.nextNull();
			return null;

		default: throw new IllegalStateException();
		}
	}
}
