/*
 * Converts between org.json objects and plain Java objects by reflection over public fields, with
 * no shared state between calls. On the reading side, getArrayFromJson walks a JSONArray and hands
 * each element to getObjectFromJson, which creates an instance through the no-argument constructor
 * and copies matching keys into String and primitive fields. On the writing side, getJsonFromList
 * and getJsonFromObject both build on getJSONObjectFromObject, which copies every public field
 * into a new JSONObject. Reflection or JSON exceptions are printed and skipped per field, so an
 * affected field simply keeps its default or is left out.
 */
package com.cmcc.wificity.app.tour.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	/**
	 * 从Json数组中得到相应的List集合
	 * 
	 * @param jsonArray
	 * @param theType
	 * @return
	 */
	public static <T> List<T> getArrayFromJson(JSONArray jsonArray,
			Class<T> theType) {
		// Stays null for a null or zero-length array, so callers get null rather than an empty
		// list.
		List<T> result = null;
		if (jsonArray != null && jsonArray.length() > 0) {
			result = new ArrayList<T>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// optJSONObject yields null for an element that is not an object;
				// getObjectFromJson then returns null and a null entry is added.
				JSONObject jo = jsonArray.optJSONObject(i);
				T info = getObjectFromJson(jo, theType);
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * 从Json对象中得到相应的对象
	 * 
	 * @param json
	 * @param theType
	 * @return
	 */
	public static <T> T getObjectFromJson(JSONObject json,
			Class<T> theType) {
		T result = null;
		if (json != null) {
			try {
				result = theType.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// getFields returns only public fields, including inherited ones, so private fields
			// are never filled.
			Field[] field = result.getClass().getFields();
			for (int i = 0; i < field.length; i++) {
				field[i].setAccessible(true);
				// Keys missing from the JSON leave the field at the value the constructor gave it.
				if (!json.has(field[i].getName())) {
					continue;
				}
				try {
					// Only String and the five primitive types below are set; boxed numbers, lists
					// and other types are skipped even when the key exists.
					if (field[i].getType() == String.class) {
						field[i].set(result, json.optString(field[i].getName()));
					} else if (field[i].getType() == int.class) {
						field[i].setInt(result, json.optInt(field[i].getName()));
					} else if (field[i].getType() == long.class) {
						field[i].setLong(result, json.optLong(field[i].getName()));
					} else if (field[i].getType() == boolean.class) {
						field[i].setBoolean(result,
								json.optBoolean(field[i].getName()));
					} else if (field[i].getType() == float.class) {
						// JSON has no float type, so the value is read as a double and narrowed.
						field[i].setFloat(result,
								(float) json.optDouble(field[i].getName()));
					} else if (field[i].getType() == double.class) {
						field[i].setDouble(result,
								json.optDouble(field[i].getName()));
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 将对象转换为JSON数据
	 * 
	 * @param t
	 * @return
	 */
	public static <T> String getJsonFromObject(T t) {
		String result = null;
		if (t != null) {
			JSONObject json = getJSONObjectFromObject(t);
			if (json != null) {
				result = json.toString();
			}
		}
		return result;
	}

	/**
	 * 将对象转换为JSONObject
	 * 
	 * @param t
	 * @return
	 */
	public static <T> JSONObject getJSONObjectFromObject(T t) {
		JSONObject jsonObject = null;
		if (t != null) {
			jsonObject = new JSONObject();
			// Uses the same public-field set as the reading side, so a round trip covers the same
			// names.
			Field[] field = t.getClass().getFields();
			for (int i = 0; i < field.length; i++) {
				field[i].setAccessible(true);
				try {
					if (field[i].getType() == int.class) {
						jsonObject.put(field[i].getName(), field[i].getInt(t));
					} else if (field[i].getType() == long.class) {
						jsonObject.put(field[i].getName(), field[i].getLong(t));
					} else if (field[i].getType() == boolean.class) {
						jsonObject.put(field[i].getName(),
								field[i].getBoolean(t));
					} else if (field[i].getType() == float.class) {
						jsonObject.put(field[i].getName(), field[i].getFloat(t));
					} else if (field[i].getType() == double.class) {
						jsonObject.put(field[i].getName(),
								field[i].getDouble(t));
					} else {
						// All remaining field types land here, e.g. String, boxed numbers and lists.
						// JSONObject.put with a null value drops the key, so null fields are absent
						// from the output.
						jsonObject.put(field[i].getName(), field[i].get(t));
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonObject;
	}

	/**
	 * 将集合转换为JSON数据
	 * 
	 * @param list
	 * @return
	 */
	public static <T> String getJsonFromList(List<T> list) {
		String result = null;
		// A null list gives null, while an empty list gives the string "[]".
		if (list == null) {
			result = null;
		} else {
			JSONArray jsonArray = new JSONArray();
			for (T t : list) {
				JSONObject json = getJSONObjectFromObject(t);
				// Null elements produce a null JSONObject and are left out of the array rather
				// than written as null.
				if (json != null) {
					jsonArray.put(json);
				}
			}
			result = jsonArray.toString();
		}
		return result;
	}
}
