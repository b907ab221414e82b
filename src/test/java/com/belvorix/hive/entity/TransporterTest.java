/*
 * Feeds JSON through the app's Gson into server entity classes, then through the Transporter
 * singleton, and checks the resulting ui model values field by field. Small string builders
 * produce job entries keyed by id, and jobs() maps them and indexes them by id, so each test only
 * spells out the fields it cares about. The cases cover enum mapping from server strings, defaults
 * for missing or null fields, rounding, language fallback, unit conversion of times and time zone
 * handling. The default locale is fixed to US for every test and restored afterwards, because
 * localized labels read it.
 */
package com.belvorix.hive.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvorix.hive.TestApi;
import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LabelData;
import com.belvorix.hive.core.uimodel.Notification;
import com.belvorix.hive.core.uimodel.Leaderboard;
import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.core.uimodel.StatsGraphItem;
import com.belvorix.hive.core.uimodel.Task;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** How Transporter turns the server's entities (parsed with the app's Gson) into the ui model. */
@RunWith(RobolectricTestRunner.class)
public class TransporterTest {
    private static final Transporter T = Transporter.INSTANCE;
    private Locale savedLocale;

    @Before
    public void setUp() {
        savedLocale = Locale.getDefault();
        // A fixed locale keeps localized output independent of the machine running the tests; the
        // data class test changes it further inside its loop.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
    }

    private static <X> X parse(String json, Class<X> type) {
        return TestApi.GSON.fromJson(json, type);
    }

    /** One job as the server sends it, with extra fields appended as raw JSON. */
    private static String job(long id, String format, String state, String extra) {
        // Produces a "id":{...} member because the jobs object is keyed by id; a null format or
        // state becomes a JSON null literal, and extra must start with a comma; e.g. job(2,
        // "point", null, "") gives
        // "2":{"job_id":2,"title":"J2","status_format":"point","state":null,...}.
        return "\"" + id + "\":{\"job_id\":" + id + ",\"title\":\"J" + id + "\",\"status_format\":"
                + (format == null ? "null" : "\"" + format + "\"") + ",\"state\":"
                + (state == null ? "null" : "\"" + state + "\"") + ",\"salary\":0.01,\"data_classes\":[],"
                + "\"labels\":[],\"file_upload_accepted_file_types\":[]" + extra + "}";
    }

    private static Map<Long, Job> jobs(String... jobs) {
        // Joins the members into {"jobs":{...}}, parses it as JobsResponse and maps it with toJob.
        List<Job> list = T.toJob(parse("{\"jobs\":{" + String.join(",", jobs) + "}}", JobsResponse.class));
        Map<Long, Job> byId = new HashMap<>();
        for (Job job : list) {
            byId.put(job.getJobId(), job);
        }
        // Fails if toJob drops a job or two jobs share an id, because the map would then be
        // smaller than the input.
        assertEquals(jobs.length, byId.size());
        return byId;
    }

    /** Every server format and state string maps to its own enum; case differences, unknowns and null give UNKNOWN. */
    @Test
    public void jobFormatAndStateMatchTheServerStringsExactly() {
        // The last three are not known formats: a capitalised spelling, an unknown name and null.
        String[] formats = {"audio_transcription", "principal_axes", "cuboid", "semantic_segmentation",
                "semantic_segmentation_poly", "bounding_box", "pipeline", "bounding_box_poly", "transcription", "line",
                "category", "timestamp", "point", "image_upload", "contour", "rotated_bounding_box",
                "multi_object_categorization", "Category", "polygon_3d", null};
        Job.JobFormat[] expectedFormats = {Job.JobFormat.AUDIO_TRANSCRIPTION, Job.JobFormat.PRINCIPAL_AXES,
                Job.JobFormat.CUBOID, Job.JobFormat.SEMANTIC_SEGMENTATION, Job.JobFormat.SEMANTIC_SEGMENTATION_POLY,
                Job.JobFormat.BOUNDING_BOX, Job.JobFormat.PIPELINE, Job.JobFormat.BOUNDING_BOX_POLY,
                Job.JobFormat.TRANSCRIPTION, Job.JobFormat.LINE, Job.JobFormat.CATEGORY, Job.JobFormat.TIMESTAMP,
                Job.JobFormat.POINT, Job.JobFormat.IMAGE_UPLOAD, Job.JobFormat.CONTOUR,
                Job.JobFormat.ROTATED_BOUNDING_BOX, Job.JobFormat.MULTI_OBJECT_CATEGORIZATION,
                Job.JobFormat.UNKNOWN, Job.JobFormat.UNKNOWN, Job.JobFormat.UNKNOWN};
        // Seven states against twenty formats: job i+1 takes states[i % 7], so job 8 gets "active"
        // again and each state is checked at least twice.
        String[] states = {"active", "applied", "deactivated", "disabled", "Active", "paused", null};
        Job.JobState[] expectedStates = {Job.JobState.ACTIVE, Job.JobState.APPLIED, Job.JobState.DEACTIVATED,
                Job.JobState.DISABLED, Job.JobState.UNKNOWN, Job.JobState.UNKNOWN, Job.JobState.UNKNOWN};
        String[] json = new String[formats.length];
        for (int i = 0; i < formats.length; i++) {
            // Ids start at 1 so they match the byId lookups with i + 1L below.
            json[i] = job(i + 1, formats[i], states[i % states.length], "");
        }
        Map<Long, Job> byId = jobs(json);
        for (int i = 0; i < formats.length; i++) {
            Job job = byId.get(i + 1L);
            assertEquals("format " + formats[i], expectedFormats[i], job.getJobFormat());
            assertEquals("state " + states[i % states.length], expectedStates[i % states.length], job.getState());
        }
    }

    /**
     * The lock and qualifier values reach the ui Job, and a missing allowed-file count becomes 1 while a sent one is
     * kept.
     */
    @Test
    public void jobKeepsLockAndQualifierAndDefaultsTheAllowedFileCountToOne() {
        Map<Long, Job> byId = jobs(
                job(1, "image_upload", "active", ",\"locked\":true,\"qualifier_accuracy\":0.85"),
                job(2, "image_upload", "active", ",\"file_upload_num_files_allowed\":3"),
                job(3, "image_upload", "active", ",\"file_upload_num_files_allowed\":null,\"locked\":false"));
        assertTrue(byId.get(1L).isLocked());
        assertEquals(0.85, byId.get(1L).getQualifierAccuracy(), 0.0);
        assertEquals(1, byId.get(1L).getFileUploadNumFilesAllowed());
        assertEquals(3, byId.get(2L).getFileUploadNumFilesAllowed());
        assertEquals(false, byId.get(3L).isLocked());
        // An absent qualifier_accuracy stays null rather than becoming 0.
        assertNull(byId.get(3L).getQualifierAccuracy());
        assertEquals(1, byId.get(3L).getFileUploadNumFilesAllowed());
    }

    /**
     * A job's required badges: null entries are dropped, state locked/available/unlocked map one to one and anything
     * else (null, other case, unknown) is LOCKED; only type "test" is TEST; the badge format uses the job mapping.
     */
    @Test
    public void requiredBadgesMapStateTypeAndFormatAndDropNullEntries() {
        // Entries in JSON order: id 1 with every field, a null entry, then ids 2 to 5 with
        // wrong-case, null or missing values; once the null is dropped, list position i holds id
        // i+1.
        String badges = ",\"required_badges\":["
                + "{\"id\":1,\"name\":\"a\",\"job_type\":\"x\",\"state\":\"available\",\"type\":\"test\","
                + "\"status_format\":\"bounding_box\"},null,"
                + "{\"id\":2,\"name\":\"b\",\"job_type\":\"x\",\"state\":\"unlocked\",\"type\":\"tutorial\"},"
                + "{\"id\":3,\"name\":\"c\",\"job_type\":\"x\",\"state\":\"locked\",\"type\":\"Test\","
                + "\"status_format\":\"category\"},"
                + "{\"id\":4,\"name\":\"d\",\"job_type\":\"x\",\"state\":\"Unlocked\",\"type\":null},"
                + "{\"id\":5,\"name\":\"e\",\"job_type\":\"x\",\"state\":null,\"status_format\":\"new\"}]";
        Map<Long, Job> byId = jobs(job(1, "category", "active", badges), job(2, "category", "active", ""));
        List<Job.Badge> required = byId.get(1L).getRequiredBadges();
        // Six JSON entries, five left after the null is dropped.
        assertEquals(5, required.size());
        Job.BadgeState[] states = {Job.BadgeState.AVAILABLE, Job.BadgeState.UNLOCKED, Job.BadgeState.LOCKED,
                Job.BadgeState.LOCKED, Job.BadgeState.LOCKED};
        Job.BadgeType[] types = {Job.BadgeType.TEST, Job.BadgeType.TUTORIAL, Job.BadgeType.TUTORIAL,
                Job.BadgeType.TUTORIAL, Job.BadgeType.TUTORIAL};
        Job.JobFormat[] formats = {Job.JobFormat.BOUNDING_BOX, Job.JobFormat.UNKNOWN, Job.JobFormat.CATEGORY,
                Job.JobFormat.UNKNOWN, Job.JobFormat.UNKNOWN};
        for (int i = 0; i < 5; i++) {
            Job.Badge badge = required.get(i);
            // Ids in order show that the remaining badges keep their sequence.
            assertEquals(i + 1L, badge.getId());
            assertEquals("state of " + (i + 1), states[i], badge.getState());
            assertEquals("type of " + (i + 1), types[i], badge.getType());
            assertEquals("format of " + (i + 1), formats[i], badge.getJobFormat());
        }
        // A job without required_badges gets an empty list, not null.
        assertTrue(byId.get(2L).getRequiredBadges().isEmpty());
    }

    /**
     * Tasks keep their order; the delay is rounded up to whole units (missing is 0); label entries are IMAGE for
     * "image" in any case and TEXT otherwise; missing media and translations become empty.
     */
    @Test
    public void tasksRoundTheDelayUpAndTypeTheirLabelData() {
        // Delays 2.1, 2.0, 0.25 and null cover rounding up, an exact whole value, a fraction below
        // one and a missing value; t3 also lacks status_format, and t4 carries the only media
        // entry.
        GetTasksResponse response = parse("{\"status_format\":\"timestamp\",\"objects\":["
                + "{\"id\":\"t1\",\"status_format\":\"timestamp\",\"delay\":2.1,\"label_data_list\":["
                + "{\"type\":\"IMAGE\",\"content\":\"https://x/1.png\"},{\"type\":\"text\",\"content\":\"cat\"},"
                + "{\"type\":\"video\",\"content\":\"v\"}]},"
                + "{\"id\":\"t2\",\"status_format\":\"point\",\"delay\":2.0},"
                + "{\"id\":\"t3\",\"delay\":0.25},"
                + "{\"id\":\"t4\",\"delay\":null,\"media\":[{\"id\":\"m\",\"link\":\"https://x/m.png\",\"type\":\"image\"}]}"
                + "]}", GetTasksResponse.class);
        List<Task> tasks = T.toTasks(response.getObjects());
        assertEquals(4, tasks.size());
        assertEquals(Arrays.asList("t1", "t2", "t3", "t4"), Arrays.asList(tasks.get(0).getTaskId(),
                tasks.get(1).getTaskId(), tasks.get(2).getTaskId(), tasks.get(3).getTaskId()));
        // 2.1 gives 3 while 2.0 stays 2, so this is a ceiling and not an added 1; 0.25 gives 1 and
        // null gives 0.
        assertEquals(Integer.valueOf(3), tasks.get(0).getDelay());
        assertEquals(Integer.valueOf(2), tasks.get(1).getDelay());
        assertEquals(Integer.valueOf(1), tasks.get(2).getDelay());
        assertEquals(Integer.valueOf(0), tasks.get(3).getDelay());

        List<LabelData> labels = tasks.get(0).getLabelDataList();
        assertEquals(3, labels.size());
        // Upper-case "IMAGE" still maps to IMAGE, while "video" falls through to TEXT.
        assertEquals(LabelData.LabelType.IMAGE, labels.get(0).getType());
        assertEquals("https://x/1.png", labels.get(0).getContent());
        assertEquals(LabelData.LabelType.TEXT, labels.get(1).getType());
        assertEquals("cat", labels.get(1).getContent());
        assertEquals(LabelData.LabelType.TEXT, labels.get(2).getType());
        // t2 sends no label_data_list and gets an empty list rather than null.
        assertTrue(tasks.get(1).getLabelDataList().isEmpty());

        assertTrue(tasks.get(0).getMedia().isEmpty());
        assertEquals("https://x/m.png", tasks.get(3).getMedia().get(0).getLink());
    }

    /**
     * Each language of a data class's labels reaches the same language in the ui Label (zh-CN included), and a data
     * class without labels shows its plain label in every language.
     */
    @Test
    public void dataClassLabelsKeepEveryLanguageAndFallBackWithoutLabels() {
        String[] languages = {"en", "es", "pt", "ko", "zh", "ar", "ja", "fr", "hi", "th", "it"};
        StringBuilder labels = new StringBuilder();
        for (String language : languages) {
            // Builds "en":"cat-en","es":"cat-es",... with the Chinese key written as zh-CN, while
            // the locale set later is plain zh.
            labels.append(labels.length() == 0 ? "" : ",").append('"').append(language.equals("zh") ? "zh-CN" : language)
                    .append("\":\"cat-").append(language).append('"');
        }
        String dataClasses = "\"data_classes\":["
                + "{\"id\":1,\"slug\":\"cat\",\"label\":\"Cat\",\"order_index\":0,\"labels\":{" + labels + "}},"
                + "{\"id\":2,\"slug\":\"dog\",\"label\":\"Dog\",\"order_index\":1}],";
        // Swaps the empty data_classes array written by job() for two classes; replace only
        // matches because job() writes exactly that text.
        Job job = jobs(job(1, "bounding_box", "active", "").replace("\"data_classes\":[],", dataClasses)).get(1L);
        Job.DataClasses cat = job.getDataClasses().get(0);
        Job.DataClasses dog = job.getDataClasses().get(1);
        for (String language : languages) {
            // getLocalizedLabel is called after each change, so it must read the default locale at
            // call time.
            Locale.setDefault(new Locale(language));
            assertEquals("cat-" + language, cat.getLocalizedLabel());
            assertEquals("Dog", dog.getLocalizedLabel());
        }
    }

    /**
     * Graph points turn statsOn seconds into a Date in milliseconds without int overflow; the server time is read
     * from the body's "time" and a missing body gives 0.
     */
    @Test
    public void statsSecondsBecomeMillisecondsAndServerTimeIsRead() throws Exception {
        // 1700000000 seconds times 1000 is 1700000000000, beyond the int maximum of 2147483647, so
        // multiplying in int would wrap; 86400 gives 86400000, which fits either way.
        StatGraphDetailsResponse response = parse("{\"stats\":["
                + "{\"accuracy\":0.9,\"total_count\":4,\"stats_on\":1700000000},"
                + "{\"accuracy\":0.5,\"total_count\":2,\"stats_on\":86400}],\"summary_stats\":{}}",
                StatGraphDetailsResponse.class);
        List<StatsGraphItem> items = T.toStatGraphItems(response.getStats());
        assertEquals(2, items.size());
        assertEquals(1700000000000L, items.get(0).getStatsOn().getTime());
        assertEquals(86400000L, items.get(1).getStatsOn().getTime());
        assertEquals(4, items.get(0).getTotalCount());

        // toServerTime reads the long "time" field from the raw response body.
        ResponseBody body = ResponseBody.create(MediaType.get("application/json"), "{\"time\":1765671600123}");
        assertEquals(1765671600123L, T.toServerTime(body));
        assertEquals(0L, T.toServerTime(null));
    }

    /**
     * Notification dates arrive as ISO 8601 UTC text and become that exact instant whatever the device time zone; a
     * missing date stays null, and the list order and read flag are kept.
     */
    @Test
    public void notificationDatesAreReadAsUtcInstants() {
        TimeZone saved = TimeZone.getDefault();
        // Kolkata is UTC+5:30, so reading the Z text as local time would shift the instant by
        // 19800000 ms and fail the exact comparison.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The default time zone is JVM-wide, so finally restores it even when an assertion fails.
        try {
            NotificationResponse response = parse("{\"notifications\":["
                    + "{\"id\":\"n2\",\"title\":\"Paid\",\"type\":\"payment\",\"link\":\"\","
                    + "\"created_on\":\"2026-01-05T09:00:00.000Z\",\"read\":true},"
                    + "{\"id\":\"n1\",\"title\":\"Hi\",\"type\":\"info\",\"link\":\"\"}]}",
                    NotificationResponse.class);
            List<Notification> notifications = T.toNotifications(response.getNotifications());
            // n2 comes before n1 as in the JSON, so the mapping does not sort by id.
            assertEquals("n2", notifications.get(0).getId());
            assertEquals(1767603600000L, notifications.get(0).getCreatedOn().getTime());
            assertTrue(notifications.get(0).isRead());
            assertEquals("n1", notifications.get(1).getId());
            // n1 sends neither created_on nor read, giving null and false.
            assertNull(notifications.get(1).getCreatedOn());
            assertEquals(false, notifications.get(1).isRead());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /**
     * Missing optional parts: a guideline translation without language gets "", missing practice tasks give an empty
     * list, a leaderboard without a table keeps its rank with no users, and a payroll without transaction details
     * still maps while one with details carries them.
     */
    @Test
    public void missingOptionalPartsBecomeEmptyOrStayNull() {
        // The anonymous TypeToken subclass carries the generic parameter so Gson can parse
        // GuidelinesResponse<Object>; the first translation has no language field.
        GuidelinesResponse<Object> guidelines = TestApi.GSON.fromJson("{\"qualifiers\":[{\"id\":7,\"translations\":["
                + "{\"title\":\"T\",\"instructions\":\"I\"},{\"language\":\"es\",\"title\":\"Ts\"}]}]}",
                new TypeToken<GuidelinesResponse<Object>>() { }.getType());
        List<Guideline<Object>> mapped = T.toGuidelines(guidelines.getQualifiers());
        assertEquals("", mapped.get(0).getTranslations().get(0).getLanguage());
        assertEquals("T", mapped.get(0).getTranslations().get(0).getTitle());
        assertEquals("es", mapped.get(0).getTranslations().get(1).getLanguage());
        // The JSON has no practice tasks field, so the list comes out empty.
        assertTrue(mapped.get(0).getPracticeTasks().isEmpty());

        // The leaderboard object has a rank but no table.
        Leaderboard leaderboard = T.toLeaderboard(parse("{\"leaderboard\":{\"rank\":12}}", LeaderboardResponse.class)
                .getLeaderboard());
        assertEquals(12, leaderboard.getRank());
        assertTrue(leaderboard.getTable().isEmpty());

        // The first payroll has no transaction_details and the second has them.
        List<TPayroll> payrolls = TestApi.GSON.fromJson("[{\"id\":1,\"status\":\"pending\",\"amount\":5.5},"
                + "{\"id\":2,\"status\":\"paid\",\"amount\":2.25,\"transaction_details\":"
                + "{\"transaction_id\":\"TX9\",\"amount\":2.25,\"currency\":\"USD\"}}]",
                new TypeToken<List<TPayroll>>() { }.getType());
        List<Payroll> mappedPayrolls = T.toPayrolls(payrolls);
        assertEquals(2, mappedPayrolls.size());
        assertEquals("pending", mappedPayrolls.get(0).getStatus());
        // Checked through toString text, so this depends on the generated toString format of
        // Payroll and its nested details.
        assertTrue(mappedPayrolls.get(1).toString().contains("TransactionDetails(transactionId=TX9,"));
    }
}
