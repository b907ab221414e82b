/*
 * Gson type token that carries ArrayList<String> for parsing saved status lists.
 */
package com.belvorix.hive.presenter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken() {}
}
