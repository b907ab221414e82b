package com.belvorix.hive.presenter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The subclass captures ArrayList<String> so Gson can read the element type at runtime.
 */
public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken() {}
}
