/*
 * Formats absolute times, parses UTC timestamps, and turns an elapsed duration into a coarse "N
 * units ago" phrase. timeAgo only supplies the difference from the current clock, while
 * timeAgoFromMillis walks two parallel unit lists from largest to smallest. The private
 * constructor leaves INSTANCE as the only object.
 */
package com.belvorix.hive.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/** Object used to format and parse time / date. */
public final class TimeFormatter {
  public static final TimeFormatter INSTANCE = new TimeFormatter();
  /**
   * UNIT_NAMES and UNIT_MILLIS are read by the same index, so both must keep the same length and
   * the same largest-first order; a month counts as 30 days and a year as 365.
   */
  private static final List<String> UNIT_NAMES =
      Arrays.asList("year", "month", "day", "hour", "minute", "second");
  private static final List<Long> UNIT_MILLIS =
      Arrays.asList(
          TimeUnit.DAYS.toMillis(365),
          TimeUnit.DAYS.toMillis(30),
          TimeUnit.DAYS.toMillis(1),
          TimeUnit.HOURS.toMillis(1),
          TimeUnit.MINUTES.toMillis(1),
          TimeUnit.SECONDS.toMillis(1));

  private TimeFormatter() {}

  /** Formats the given time with a fixed pattern; the format argument is not used. */
  public final String formatDate(long timeInMillis, String fmt) {
    Intrinsics.checkNotNullParameter(fmt, "format");
    // Each call makes its own SimpleDateFormat, so no formatter is shared between threads; the
    // output uses the default time zone and locale.
    SimpleDateFormat formatter =
        new SimpleDateFormat("HH:mm:ss z dd.MM.yyyy", Locale.getDefault());
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    String res = formatter.format(calendar.getTime());
    Intrinsics.checkNotNullExpressionValue(res, "formatter.format(calendar.time)");
    return res;
  }

  /** Parse a date from a string formatted as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" */
  public final Date parseDate(String dateStr) {
    try {
      Intrinsics.checkNotNullParameter(dateStr, "dateStr");
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      // The trailing Z is matched only as literal text, so the zone must be set here for the
      // fields to be read as UTC rather than local time.
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date date = formatter.parse(dateStr);
      Intrinsics.checkNotNullExpressionValue(date, "date");
      return date;
    } catch (ParseException e) {
      // The ParseException leaves this method unchecked, even though no throws clause declares it.
      throw sneakyThrow(e);
    }
  }

  public final String timeAgoFromMillis(long diffInMillis) {
    StringBuffer res = new StringBuffer();
    int counter = 0;
    int size = UNIT_MILLIS.size();
    if (0 < size)
      do {
        int unitIndex = counter++;
        Long unitMillis = UNIT_MILLIS.get(unitIndex);
        Intrinsics.checkNotNull(unitMillis);
        // Integer division truncates, so 90,000 ms gives 0 hours but 1 minute, and the result is
        // "1 minute ago".
        long diff = diffInMillis / unitMillis;
        if (diff > 0L) {
          // Only a count of exactly 1 stays singular; 2 days gives "2 days ago".
          res.append(diff).append(" ").append(UNIT_NAMES.get(unitIndex)).append(diff != 1L ? "s" : "").append(" ago");
          // Stops at the first unit that fits at least once, so only the largest unit is reported.
          break;
        }
      } while (counter < size);

    String result;
    // Nothing is appended when the difference is under one second or negative, as for a future
    // time, so both cases fall back to this fixed text.
    if (Intrinsics.areEqual("", res.toString())) {
      result = "0 seconds ago";
    } else {
      result = res.toString();
      Intrinsics.checkNotNullExpressionValue(result, "res.toString()");
    }

    return result;
  }

  public final String timeAgo(Date pastTime) {
    Intrinsics.checkNotNullParameter(pastTime, "date");
    return this.timeAgoFromMillis(System.currentTimeMillis() - pastTime.getTime());
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    // The unchecked cast to E lets the compiler accept rethrowing any Throwable, and the
    // RuntimeException return type lets callers write it after throw.
    throw (E) thrown;
  }
}
