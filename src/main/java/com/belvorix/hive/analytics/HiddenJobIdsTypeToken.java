/*
 * Carries the HashSet<Long> type so Gson can parse hidden job IDs.
 */
package com.belvorix.hive.analytics;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

public final class HiddenJobIdsTypeToken extends TypeToken<HashSet<Long>> {
  HiddenJobIdsTypeToken() {
  }
}
