/*
 * Converts transport objects parsed from server responses (the T-prefixed types) into the core
 * uimodel classes, through one shared instance with no state of its own. Single-item converters
 * copy fields one by one. List and map converters walk their input and hand each element to the
 * matching single-item converter through INSTANCE, so jobs, tasks and guidelines are built
 * bottom-up from badges, data classes, label data, media and translations. Most collection
 * converters turn a null input into an empty collection, and most single-item converters reject a
 * null argument. toLegalTerms and toTransactionDetail instead map null to null, and toLabels
 * builds an all-null label.
 */
package com.belvorix.hive.entity;

import com.belvorix.hive.core.uimodel.AnnouncementDetails;
import com.belvorix.hive.core.uimodel.Balance;
import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.core.uimodel.EmailSettings;
import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LabelData;
import com.belvorix.hive.core.uimodel.LanguageData;
import com.belvorix.hive.core.uimodel.Leaderboard;
import com.belvorix.hive.core.uimodel.LeaderboardUser;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.Media;
import com.belvorix.hive.core.uimodel.Notification;
import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.core.uimodel.Referral;
import com.belvorix.hive.core.uimodel.ReferralValues;
import com.belvorix.hive.core.uimodel.RequestPaymentResult;
import com.belvorix.hive.core.uimodel.RetryPaymentResult;
import com.belvorix.hive.core.uimodel.StatDetail;
import com.belvorix.hive.core.uimodel.StatsGraphItem;
import com.belvorix.hive.core.uimodel.SummaryStats;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.core.uimodel.TaskDescriptionTranslation;
import com.belvorix.hive.core.uimodel.TransactionDetails;
import com.belvorix.hive.core.uimodel.Translation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Transporter {

    /**
     * The single shared instance. The constructor is private, so every converter call goes through
     * this object, and the methods below reach each other either through it or through this, which
     * is the same object.
     */
    public static final Transporter INSTANCE;

    private Transporter() {
    }

    static {
        // Created once, in the static initializer, when the class is first loaded.
        Transporter transporter = new Transporter();
        INSTANCE = transporter;
    }

    /**
     * Maps a format string to a JobFormat by exact, case-sensitive match. Null or any unlisted
     * value, e.g. "Cuboid" or "polygon", yields UNKNOWN instead of throwing, so an unrecognized
     * format does not stop job or task conversion.
     */
    private final Job.JobFormat getJobFormat(String format) {
        if (format != null) {
            switch (format) {
                case "audio_transcription":
                    return Job.JobFormat.AUDIO_TRANSCRIPTION;
                case "principal_axes":
                    return Job.JobFormat.PRINCIPAL_AXES;
                case "cuboid":
                    return Job.JobFormat.CUBOID;
                case "semantic_segmentation":
                    return Job.JobFormat.SEMANTIC_SEGMENTATION;
                case "semantic_segmentation_poly":
                    return Job.JobFormat.SEMANTIC_SEGMENTATION_POLY;
                case "bounding_box":
                    return Job.JobFormat.BOUNDING_BOX;
                case "pipeline":
                    return Job.JobFormat.PIPELINE;
                case "bounding_box_poly":
                    return Job.JobFormat.BOUNDING_BOX_POLY;
                case "transcription":
                    return Job.JobFormat.TRANSCRIPTION;
                case "line":
                    return Job.JobFormat.LINE;
                case "category":
                    return Job.JobFormat.CATEGORY;
                case "timestamp":
                    return Job.JobFormat.TIMESTAMP;
                case "point":
                    return Job.JobFormat.POINT;
                case "image_upload":
                    return Job.JobFormat.IMAGE_UPLOAD;
                case "contour":
                    return Job.JobFormat.CONTOUR;
                case "rotated_bounding_box":
                    return Job.JobFormat.ROTATED_BOUNDING_BOX;
                case "multi_object_categorization":
                    return Job.JobFormat.MULTI_OBJECT_CATEGORIZATION;
            }
        }

        // Reached both for null and for strings that match none of the cases above.
        return Job.JobFormat.UNKNOWN;
    }

    /**
     * Uses the same scheme as getJobFormat for job states: four exact matches, and null or
     * anything else, e.g. "ACTIVE" in capitals, becomes UNKNOWN.
     */
    private final Job.JobState getJobState(String state) {
        if (state != null) {
            switch (state) {
                case "deactivated":
                    return Job.JobState.DEACTIVATED;
                case "active":
                    return Job.JobState.ACTIVE;
                case "applied":
                    return Job.JobState.APPLIED;
                case "disabled":
                    return Job.JobState.DISABLED;
            }
        }

        return Job.JobState.UNKNOWN;
    }

    /**
     * Copies each entry's title and description into a LanguageData under the same key, so keys
     * are kept as they are. A null map gives an empty map. Each value is dereferenced, so the map
     * must hold no null values.
     */
    private final HashMap<String, LanguageData> toLanguageData(HashMap<String, TLangauageData> map) {
        HashMap result = new HashMap();
        if (map != null) {
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                TLangauageData value = (TLangauageData) entry.getValue();
                String title = value.getTitle();
                String description = value.getDescription();
                LanguageData languageData = new LanguageData(title, description);
                result.put(key, languageData);
            }
        }

        return result;
    }

    /**
     * Builds one Media per element from its id, link and type, keeping the input order; a null
     * list gives an empty list.
     */
    private final ArrayList<Media> toMedia(List<TMedia> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TMedia media = (TMedia) iterator.next();
                String id = media.getId();
                String link = media.getLink();
                String type = media.getType();
                Media item = new Media(id, link, type);
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Converts announcements in order, copying the time fields as raw strings without parsing
     * them. Each announcement's language map goes through toLanguageData, so a missing language
     * map becomes an empty map rather than null.
     */
    public final List<AnnouncementDetails> toAnnouncements(List<TAnnouncementDetails> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TAnnouncementDetails details = (TAnnouncementDetails) iterator.next();
                int id = details.getId();
                String createdOn = details.getCreatedOn();
                String startTime = details.getStartTime();
                String endTime = details.getEndTime();
                boolean enabled = details.getEnabled();
                HashMap languageData = INSTANCE.toLanguageData(details.getLanguageData());
                AnnouncementDetails announcement = new AnnouncementDetails(id, createdOn, startTime, endTime, enabled, languageData);
                result.add(announcement);
            }
        }

        return result;
    }

    /**
     * Derives three fields from strings: the format through getJobFormat, the state through the
     * hash switch below, and the type through the test/tutorial check. All other fields are copied
     * unchanged into the Job.Badge constructor.
     */
    public final Job.Badge toBadge(TBadge tBadge) {
        Intrinsics.checkNotNullParameter(tBadge, "tBadge");
        Job.JobFormat jobFormat = getJobFormat(tBadge.getStatusFormat());
        String state = tBadge.getState();
        Job.BadgeState badgeState;
        // A null state defaults to LOCKED, the same as any string other than the three known ones.
        if (state != null) {
            // a hash match with another string falls through to the default
            switch (state.hashCode()) {
                // Example: "available" reaches its case, passes equals and becomes AVAILABLE;
                // "pending" matches no case and goes to default, becoming LOCKED.
                case -1097452790:
                    if (state.equals("locked")) {
                        badgeState = Job.BadgeState.LOCKED;
                        break;
                    }
                case -733902135:
                    if (state.equals("available")) {
                        badgeState = Job.BadgeState.AVAILABLE;
                        break;
                    }
                case -210949405:
                    if (state.equals("unlocked")) {
                        badgeState = Job.BadgeState.UNLOCKED;
                        break;
                    }
                default:
                    badgeState = Job.BadgeState.LOCKED;
                    break;
            }
        } else {
            badgeState = Job.BadgeState.LOCKED;
        }

        String type = tBadge.getType();
        Job.BadgeType badgeType;
        // Only "test" yields TEST. "tutorial", null and every other value give TUTORIAL, since
        // both inner branches assign the same constant.
        if (!Intrinsics.areEqual(type, "test")) {
            Job.BadgeType otherType;
            if (Intrinsics.areEqual(type, "tutorial")) {
                otherType = Job.BadgeType.TUTORIAL;
            } else {
                otherType = Job.BadgeType.TUTORIAL;
            }

            badgeType = otherType;
        } else {
            badgeType = Job.BadgeType.TEST;
        }

        String name = tBadge.getName();
        List<Long> prerequisite = tBadge.getPrerequisite();
        long qualificationJobId = tBadge.getQualificationJobId();
        Date reactivationDate = tBadge.getReactivationDate();
        String key = tBadge.getKey();
        Integer level = tBadge.getLevel();
        String description = tBadge.getDescription();
        // The argument order must match the Job.Badge constructor exactly. Id and job type are
        // read inline, and the prerequisite list is passed through without conversion.
        Job.Badge badge = new Job.Badge(tBadge.getId(), name, prerequisite, qualificationJobId, reactivationDate, tBadge.getJobType(), key, badgeType, level, description, jobFormat, badgeState);

        return badge;
    }

    /**
     * Null elements are skipped, so the result can be shorter than the input: three badges with
     * one null give two badges. A null list gives an empty list.
     */
    public final List<Job.Badge> toBadges(List<TBadge> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TBadge tBadge = (TBadge) iterator.next();
                if (tBadge != null) {
                    Job.Badge badge = INSTANCE.toBadge(tBadge);
                    result.add(badge);
                }
            }
        }

        return result;
    }

    /**
     * Copies only the moderator id and the update timestamp string.
     */
    public final Balance toBalance(TBalance tBalance) {
        Intrinsics.checkNotNullParameter(tBalance, "tBalance");
        int moderatorId = tBalance.getModeratorId();
        String updatedOn = tBalance.getUpdatedOn();
        return new Balance(moderatorId, updatedOn);
    }

    /**
     * Wraps each banned country code in a fresh CodeName with only its code set. A null code list
     * inside the response gives an empty list, while a null response is rejected.
     */
    public final List<CodeName> toBannedCountries(BannedCountryResponse bannedCountriesResponse) {
        Intrinsics.checkNotNullParameter(bannedCountriesResponse, "bannedCountriesResponse");
        ArrayList result = new ArrayList();
        List bannedCountries = bannedCountriesResponse.getBannedCountries();
        if (bannedCountries != null) {
            Iterator iterator = bannedCountries.iterator();

            while (iterator.hasNext()) {
                String code = (String) iterator.next();
                CodeName codeName = new CodeName();
                codeName.setCode(code);
                result.add(codeName);
            }
        }

        return result;
    }

    /**
     * Converts each element through the single-item toDataClasses overload. It returns a new
     * ArrayList built from the intermediate list, with the same elements in the same order. A null
     * list gives an empty list.
     */
    public final ArrayList<Job.DataClasses> toDataClasses(List<TDataClasses> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TDataClasses tDataClasses = (TDataClasses) iterator.next();
                Job.DataClasses dataClasses = INSTANCE.toDataClasses(tDataClasses);
                result.add(dataClasses);
            }
        }

        return new ArrayList(result);
    }

    /**
     * Copies the three email preference flags in the order new jobs, payment, job invitation,
     * which must match the EmailSettings constructor because all three are booleans and a swap
     * would still compile.
     */
    public final EmailSettings toEmailSettings(TEmailSettings tEmailSettings) {
        Intrinsics.checkNotNullParameter(tEmailSettings, "tEmailSettings");
        boolean newJobsEmail = tEmailSettings.getNewJobsEmail();
        boolean paymentEmail = tEmailSettings.getPaymentEmail();
        boolean jobInvitationEmail = tEmailSettings.getJobInvitationEmail();
        return new EmailSettings(newJobsEmail, paymentEmail, jobInvitationEmail);
    }

    /**
     * Converts translations through toTranslation and practice tasks through toPracticeTasks, so
     * either list being null yields an empty list in the result; the id is copied as is and may be
     * null.
     */
    public final <T> Guideline<T> toGuideline(TGuideline<T> tGuideline) {
        Intrinsics.checkNotNullParameter(tGuideline, "tGuideline");
        Long id = tGuideline.getId();
        List tTranslations = tGuideline.getTranslations();
        List translations = toTranslation(tTranslations);
        List practiceTasks = tGuideline.getPracticeTasks();

        return new Guideline<T>(id, translations, toPracticeTasks(practiceTasks));
    }

    /**
     * Unlike most list converters here, the list itself must be non-null. Elements are passed
     * straight to toGuideline, which rejects a null element.
     */
    public final <T> List<Guideline<T>> toGuidelines(List<TGuideline<T>> tGuidelines) {
        Intrinsics.checkNotNullParameter(tGuidelines, "tGuidelines");
        ArrayList result = new ArrayList();
        Iterator iterator = tGuidelines.iterator();

        while (iterator.hasNext()) {
            TGuideline guideline = (TGuideline) iterator.next();
            result.add(this.toGuideline(guideline));
        }

        return result;
    }

    /**
     * Flattens the response's job map into a list by converting each value with the toJob(TJob)
     * overload. Map keys are dropped, and the result order follows the map's iteration order. The
     * job map is dereferenced directly.
     */
    public final List<Job> toJob(JobsResponse jobsResponse) {
        Intrinsics.checkNotNullParameter(jobsResponse, "jobsResponse");
        ArrayList result = new ArrayList();
        Iterator iterator = jobsResponse.getJobs().values().iterator();

        while (iterator.hasNext()) {
            TJob tJob = (TJob) iterator.next();
            Job job = this.toJob(tJob);
            result.add(job);
        }

        return result;
    }

    /**
     * Converts each label datum in order through tolabelData; a null list gives an empty list. A
     * null element fails the non-null check here and throws before tolabelData is reached.
     */
    public final ArrayList<LabelData> toLabelDatas(ArrayList<TLabelData> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TLabelData tLabelData = (TLabelData) iterator.next();
                Transporter transporter = INSTANCE;
                Intrinsics.checkNotNullExpressionValue(tLabelData, "labelData");
                LabelData labelData = transporter.tolabelData(tLabelData);
                result.add(labelData);
            }
        }

        return result;
    }

    /**
     * Accepts null: a null label produces a Label whose eleven language strings are all null.
     * Otherwise each language string is copied. The argument order must stay aligned with the
     * Job.Label constructor, since all eleven are strings.
     */
    public final Job.Label toLabels(TLabel label) {
        String en = label != null ? label.getEn() : null;
        String es = label != null ? label.getEs() : null;
        String pt = label != null ? label.getPt() : null;
        String ko = label != null ? label.getKo() : null;
        String zhCn = label != null ? label.getZhCn() : null;
        String ar = label != null ? label.getAr() : null;
        String ja = label != null ? label.getJa() : null;
        String fr = label != null ? label.getFr() : null;
        String hi = label != null ? label.getHi() : null;
        String th = label != null ? label.getTh() : null;
        String it = label != null ? label.getIt() : null;
        return new Job.Label(en, es, pt, ko, zhCn, ar, ja, fr, hi, th, it);
    }

    /**
     * Keeps the caller's own rank and converts the table rows through toLeaderboardUsers, so a
     * null table gives an empty user list.
     */
    public final Leaderboard toLeaderboard(TLeaderboard tLeaderboard) {
        Intrinsics.checkNotNullParameter(tLeaderboard, "tLeaderboard");
        int rank = tLeaderboard.getRank();
        List table = tLeaderboard.getTable();
        List users = INSTANCE.toLeaderboardUsers(table);
        return new Leaderboard(rank, users);
    }

    /**
     * Earnings stay a nullable Float and are passed as they are; rank, task count and moderator id
     * are primitives.
     */
    public final LeaderboardUser toLeaderboardUser(TLeaderboardUser tLeaderboardUser) {
        Intrinsics.checkNotNullParameter(tLeaderboardUser, "tLeaderboardUser");
        int rank = tLeaderboardUser.getRank();
        String name = tLeaderboardUser.getName();
        Float earnings = tLeaderboardUser.getEarnings();
        long tasks = tLeaderboardUser.getTasks();
        int moderatorId = tLeaderboardUser.getModeratorId();
        return new LeaderboardUser(rank, name, earnings, tasks, moderatorId);
    }

    /**
     * Converts rows in order; a null list gives an empty list. Null rows are not filtered out, so
     * toLeaderboardUser rejects them.
     */
    public final List<LeaderboardUser> toLeaderboardUsers(List<TLeaderboardUser> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TLeaderboardUser tLeaderboardUser = (TLeaderboardUser) iterator.next();
                LeaderboardUser user = INSTANCE.toLeaderboardUser(tLeaderboardUser);
                result.add(user);
            }
        }

        return result;
    }

    /**
     * Null terms map to null rather than to an empty object, so callers must handle a missing
     * result; otherwise the text and version are copied.
     */
    public final LegalTerms toLegalTerms(TLegalTerms terms) {
        // mask 4 leaves the third constructor argument at its default
        return terms != null ? new LegalTerms(terms.getLegalTerms(), terms.getVersion(), 0L, 4, null) : null;
    }

    /**
     * Copies the seven notification fields; createdOn stays a Date, and read and seen stay
     * separate flags.
     */
    public final Notification toNotification(TNotification notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        String id = notification.getId();
        String title = notification.getTitle();
        String type = notification.getType();
        String link = notification.getLink();
        Date createdOn = notification.getCreatedOn();
        boolean read = notification.getRead();
        boolean seen = notification.getSeen();
        return new Notification(id, title, type, link, createdOn, read, seen);
    }

    /**
     * Converts notifications in order; a null list gives an empty list.
     */
    public final List<Notification> toNotifications(List<TNotification> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TNotification tNotification = (TNotification) iterator.next();
                Notification notification = INSTANCE.toNotification(tNotification);
                result.add(notification);
            }
        }

        return result;
    }

    /**
     * Copies the payroll fields in constructor order. Nested transaction details go through
     * toTransactionDetail, which passes null through, so a payroll without details gets null
     * details.
     */
    public final Payroll toPayroll(TPayroll tPayroll) {
        Intrinsics.checkNotNullParameter(tPayroll, "tPayroll");
        long id = tPayroll.getId();
        String status = tPayroll.getStatus();
        return new Payroll(id, status, tPayroll.getAmount(), tPayroll.getWorkEarning(), tPayroll.getReferrerEarning(), tPayroll.getReferreeEarning(), tPayroll.getCreatedOn(), tPayroll.getPaidOn(), tPayroll.getUpdatedOn(), tPayroll.getPaidTo(), toTransactionDetail(tPayroll.getTransactionDetails()));
    }

    /**
     * Converts payrolls in order; a null list gives an empty list.
     */
    public final List<Payroll> toPayrolls(List<TPayroll> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TPayroll tPayroll = (TPayroll) iterator.next();
                Payroll payroll = INSTANCE.toPayroll(tPayroll);
                result.add(payroll);
            }
        }

        return result;
    }

    /**
     * Converts the label data list and the description translations to core types, so null
     * collections there become empty. Static objects, focus and the status list are passed along
     * unchanged.
     */
    public final <T> PracticeTask<T> toPracticeTask(TPracticeTask<T> tPracticeTask) {
        Intrinsics.checkNotNullParameter(tPracticeTask, "tPracticeTask");
        String taskId = tPracticeTask.getTaskId();
        String labelData = tPracticeTask.getLabelData();
        String labelDataHtml = tPracticeTask.getLabelDataHtml();
        String mediaUrl = tPracticeTask.getMediaUrl();
        String mediaType = tPracticeTask.getMediaType();
        String textData = tPracticeTask.getTextData();
        ArrayList<Box> staticObjects = tPracticeTask.getStaticObjects();
        ArrayList<Focus> focus = tPracticeTask.getFocus();
        ArrayList<LabelData> labelDataList = toLabelDatas(tPracticeTask.getLabelDataList());
        ArrayList<T> statusToEdit = tPracticeTask.getStatusToEdit();
        HashMap<String, TaskDescriptionTranslation> descriptionTranslations = toTaskDescriptionTranslations(tPracticeTask.getTaskDescriptionTranslations());
        // mask 2048 leaves the argument after the translations at its default
        return new PracticeTask<>(taskId, labelData, labelDataHtml, mediaUrl, mediaType, textData, staticObjects, focus, labelDataList, statusToEdit, descriptionTranslations, false, 2048, null);
    }

    /**
     * Converts practice tasks in order; a null list gives an empty list.
     */
    public final <T> List<PracticeTask<T>> toPracticeTasks(List<TPracticeTask<T>> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TPracticeTask tPracticeTask = (TPracticeTask) iterator.next();
                PracticeTask practiceTask = INSTANCE.toPracticeTask(tPracticeTask);
                result.add(practiceTask);
            }
        }

        return result;
    }

    /**
     * Copies the referral fields: the bonus is an int, and the creation date and status stay
     * strings.
     */
    public final Referral toReferral(TReferral tReferral) {
        Intrinsics.checkNotNullParameter(tReferral, "tReferral");
        int referrerBonus = tReferral.getReferrerBonus();
        String fullname = tReferral.getFullname();
        String createdOn = tReferral.getCreatedOn();
        String status = tReferral.getStatus();
        return new Referral(referrerBonus, fullname, createdOn, status);
    }

    /**
     * Copies the eight referral settings in constructor order. Several longs sit next to each
     * other, and swapping two of them would still compile, so the order must be kept by hand.
     */
    public final ReferralValues toReferralValues(TReferralValues tReferralValues) {
        Intrinsics.checkNotNullParameter(tReferralValues, "tReferralValues");
        double minEarnToRefer = tReferralValues.getMinEarnToRefer();
        long referralUpto = tReferralValues.getReferralUpto();
        long referredFriendMinEarn = tReferralValues.getReferredFriendMinEarn();
        long referredFriendEarnBonus = tReferralValues.getReferredFriendEarnBonus();
        double friendBonus = tReferralValues.getFriendBonus();
        long referralDaysLimit = tReferralValues.getReferralDaysLimit();
        long referredFriendFirstEarning = tReferralValues.getReferredFriendFirstEarning();
        String currency = tReferralValues.getCurrency();
        return new ReferralValues(minEarnToRefer, referralUpto, referredFriendMinEarn, referredFriendEarnBonus, friendBonus, referralDaysLimit, referredFriendFirstEarning, currency);
    }

    /**
     * Returns a concrete ArrayList of referrals in input order; a null list gives an empty list.
     */
    public final ArrayList<Referral> toReferrals(List<TReferral> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TReferral tReferral = (TReferral) iterator.next();
                Referral referral = INSTANCE.toReferral(tReferral);
                result.add(referral);
            }
        }

        return result;
    }

    /**
     * Carries over only the server message.
     */
    public final RequestPaymentResult toRequestPaymentResult(TRequestPaymentResult tRequestPaymentResult) {
        Intrinsics.checkNotNullParameter(tRequestPaymentResult, "tRequestPaymentResult");
        return new RequestPaymentResult(tRequestPaymentResult.getMessage());
    }

    /**
     * Carries over only the server message.
     */
    public final RetryPaymentResult toRetryPaymentResult(TRetryPaymentResult tRetryPaymentResult) {
        Intrinsics.checkNotNullParameter(tRetryPaymentResult, "tRetryPaymentResult");
        return new RetryPaymentResult(tRetryPaymentResult.getMessage());
    }

    /**
     * Reads the whole body as a string, parses it as JSON and returns its "time" field as a long;
     * e.g. {"time": 42} gives 42. A null body gives 0. A missing or non-numeric field throws
     * JSONException. Reading the body consumes it, so it cannot be read again afterwards.
     */
    public final long toServerTime(ResponseBody body) throws IOException, JSONException {
        long time;
        if (body != null) {
            JSONObject json = new JSONObject(body.string());
            time = json.getLong("time");
        } else {
            time = 0L;
        }

        return time;
    }

    /**
     * Copies the stat detail fields; lastActive stays a Date, and accuracy and earnings stay
     * doubles.
     */
    public final StatDetail toStatDetail(TStatDetail tStatDetail) {
        Intrinsics.checkNotNullParameter(tStatDetail, "tStatDetail");
        String title = tStatDetail.getTitle();
        long jobId = tStatDetail.getJobId();
        double accuracy = tStatDetail.getAccuracy();
        Date lastActive = tStatDetail.getLastActive();
        int totalCount = tStatDetail.getTotalCount();
        double totalEarnings = tStatDetail.getTotalEarnings();
        return new StatDetail(title, jobId, accuracy, lastActive, totalCount, totalEarnings);
    }

    /**
     * Converts stat details in order; a null list gives an empty list.
     */
    public final List<StatDetail> toStatDetails(List<TStatDetail> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TStatDetail tStatDetail = (TStatDetail) iterator.next();
                StatDetail statDetail = INSTANCE.toStatDetail(tStatDetail);
                result.add(statDetail);
            }
        }

        return result;
    }

    /**
     * Converts one graph point. Every field is copied except the timestamp, which becomes a Date.
     */
    public final StatsGraphItem toStatGraphItem(TStatsGraphItem tStatsGraphItem) {
        Intrinsics.checkNotNullParameter(tStatsGraphItem, "tStatsGraphItem");
        double accuracy = tStatsGraphItem.getAccuracy();
        int experience = tStatsGraphItem.getExperience();
        int totalCount = tStatsGraphItem.getTotalCount();
        double totalEarnings = tStatsGraphItem.getTotalEarnings();
        // The value is treated as seconds while Date expects milliseconds, hence the factor 1000L,
        // which also makes the product a long: 90 becomes Date(90000).
        Date statsOn = new Date(tStatsGraphItem.getStatsOn() * 1000L);
        int confirmationAccepted = tStatsGraphItem.getConfirmationAccepted();
        int confirmationPending = tStatsGraphItem.getConfirmationPending();
        int confirmationRejected = tStatsGraphItem.getConfirmationRejected();
        return new StatsGraphItem(accuracy, experience, totalCount, totalEarnings, statsOn, confirmationAccepted, confirmationPending, confirmationRejected);
    }

    /**
     * Converts graph points in order; a null list gives an empty list.
     */
    public final List<StatsGraphItem> toStatGraphItems(List<TStatsGraphItem> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TStatsGraphItem tStatsGraphItem = (TStatsGraphItem) iterator.next();
                StatsGraphItem item = INSTANCE.toStatGraphItem(tStatsGraphItem);
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Copies the same fields as a graph item minus the date: accuracy, experience, count, earnings
     * and the three confirmation counters.
     */
    public final SummaryStats toSummaryStats(TSummaryStats tSummaryStats) {
        Intrinsics.checkNotNullParameter(tSummaryStats, "tSummaryStats");
        double accuracy = tSummaryStats.getAccuracy();
        int experience = tSummaryStats.getExperience();
        int totalCount = tSummaryStats.getTotalCount();
        double totalEarnings = tSummaryStats.getTotalEarnings();
        int confirmationAccepted = tSummaryStats.getConfirmationAccepted();
        int confirmationPending = tSummaryStats.getConfirmationPending();
        int confirmationRejected = tSummaryStats.getConfirmationRejected();
        return new SummaryStats(accuracy, experience, totalCount, totalEarnings, confirmationAccepted, confirmationPending, confirmationRejected);
    }

    /**
     * Maps the format through getJobFormat and rounds the delay up. Media, label data and
     * description translations are converted. The JSON status element, static objects, focus and
     * expiry are passed through as they are.
     */
    public final Task toTask(TTask tTask) {
        Intrinsics.checkNotNullParameter(tTask, "tTask");
        String id = tTask.getId();
        Integer taskUnits = tTask.getTaskUnits();
        Job.JobFormat jobFormat = this.getJobFormat(tTask.getStatusFormat());
        Double payment = tTask.getPayment();
        String postedOn = tTask.getPostedOn();
        Long jobId = tTask.getJobId();
        String textHtml = tTask.getTextHtml();
        String labelData = tTask.getLabelData();
        Double delay = tTask.getDelay();
        double delayValue;
        // A missing delay counts as zero.
        if (delay != null) {
            delayValue = delay;
        } else {
            delayValue = 0.0D;
        }

        // Rounds up to whole units before narrowing to int: 2.1 gives 3, 2.0 gives 2, and 0.0
        // gives 0.
        int roundedDelay = (int) Math.ceil(delayValue);
        ArrayList media = this.toMedia(tTask.getMedia());
        String textData = tTask.getText_data();
        ArrayList<Box> staticObjects = tTask.getStaticObjects();
        ArrayList<Focus> focus = tTask.getFocus();
        JsonElement statusToEdit = tTask.getStatusToEdit();
        Long expires = tTask.getExpires();
        HashMap<String, TTaskDescriptionTranslation> descriptionTranslations = tTask.getTaskDescriptionTranslations();
        // mask 1966080 leaves the last four constructor arguments at their defaults
        Task task = new Task(id, taskUnits, jobFormat, payment, postedOn, jobId, textHtml, labelData, roundedDelay, media, textData, staticObjects, focus, this.toLabelDatas(tTask.getLabelDataList()), statusToEdit, expires, this.toTaskDescriptionTranslations(descriptionTranslations), null, false, false, null, 1966080, null);
        return task;
    }

    /**
     * Converts both label data lists through toLabelDatas, so null lists become empty and null
     * elements throw. The four string fields are copied.
     */
    public final TaskDescriptionTranslation toTaskDescriptionTranslation(TTaskDescriptionTranslation tTaskDescriptionTranslation) {
        Intrinsics.checkNotNullParameter(tTaskDescriptionTranslation, "tTaskDescriptionTranslation");
        String taskDescription = tTaskDescriptionTranslation.getTaskDescription();
        String taskDescriptionHtml = tTaskDescriptionTranslation.getTaskDescriptionHtml();
        ArrayList taskDescriptionList = this.toLabelDatas(tTaskDescriptionTranslation.getTaskDescriptionList());
        String labelData = tTaskDescriptionTranslation.getLabelData();
        String labelDataHtml = tTaskDescriptionTranslation.getLabelDataHtml();
        ArrayList labelDataList = this.toLabelDatas(tTaskDescriptionTranslation.getLabelDataList());
        return new TaskDescriptionTranslation(taskDescription, taskDescriptionHtml, taskDescriptionList, labelData, labelDataHtml, labelDataList);
    }

    /**
     * Converts each value under its original key; a null map gives an empty map.
     */
    public final HashMap<String, TaskDescriptionTranslation> toTaskDescriptionTranslations(HashMap<String, TTaskDescriptionTranslation> map) {
        HashMap result = new HashMap();
        if (map != null) {
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                TTaskDescriptionTranslation value = (TTaskDescriptionTranslation) entry.getValue();
                TaskDescriptionTranslation translation = INSTANCE.toTaskDescriptionTranslation(value);
                result.put(key, translation);
            }
        }

        return result;
    }

    /**
     * The list must be non-null; each task goes through toTask in order.
     */
    public final List<Task> toTasks(List<TTask> tTasks) {
        Intrinsics.checkNotNullParameter(tTasks, "tTasks");
        ArrayList result = new ArrayList();
        Iterator iterator = tTasks.iterator();

        while (iterator.hasNext()) {
            TTask tTask = (TTask) iterator.next();
            Task task = this.toTask(tTask);
            result.add(task);
        }

        return result;
    }

    /**
     * Null in, null out. Otherwise the seven transaction fields are copied in constructor order.
     */
    public final TransactionDetails toTransactionDetail(TTransactionDetails details) {
        return details != null ? new TransactionDetails(details.getTransactionId(), details.getTransactionStatus(), details.getAmount(), details.getCurrency(), details.getNote(), details.getReceiver(), details.getRecipientType()) : null;
    }

    /**
     * List overload: converts each element through the single-item toTranslation; a null list
     * gives an empty list.
     */
    public final List<Translation> toTranslation(List<TTranslation> list) {
        ArrayList result = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TTranslation tTranslation = (TTranslation) iterator.next();
                Translation translation = INSTANCE.toTranslation(tTranslation);
                result.add(translation);
            }
        }

        return result;
    }

    /**
     * A null type compares unequal to "image" under Kotlin's null-aware equals, so it yields TEXT,
     * while "IMAGE" or "Image" yield IMAGE.
     */
    public final LabelData tolabelData(TLabelData tLabelData) {
        Intrinsics.checkNotNullParameter(tLabelData, "tLabelData");
        String content = tLabelData.getContent();

        LabelData.LabelType labelType;

        // case-insensitive match on "image", anything else is text
        if (StringsKt.equals(tLabelData.getType(), "image", true)) {
            labelType = LabelData.LabelType.IMAGE;
        } else {
            labelType = LabelData.LabelType.TEXT;
        }

        return new LabelData(labelType, content);
    }

    /**
     * Maps format and state through getJobFormat and getJobState, and converts data classes and
     * required badges; the remaining fields are copied. The raw statusFormat string is passed as
     * well as its mapped enum, so the original value is kept when the enum is UNKNOWN.
     */
    public final Job toJob(TJob tJob) {
        Intrinsics.checkNotNullParameter(tJob, "tJob");
        String statusFormat = tJob.getStatusFormat();
        Job.JobFormat jobFormat = getJobFormat(statusFormat);
        long jobId = tJob.getJobId();
        String title = tJob.getTitle();
        HashMap titleLanguageData = tJob.getTitleLanguageData();
        String description = tJob.getDescription();
        HashMap descriptionLanguageData = tJob.getDescriptionLanguageData();
        double salary = tJob.getSalary();
        Job.JobState jobState = this.getJobState(tJob.getState());
        Date reactivationDate = tJob.getReactivationDate();
        Boolean moderatorEnabled = tJob.getModeratorEnabled();
        int maxBoundingBoxes = tJob.getMaxBoundingBoxes();
        boolean catAllowMultiple = tJob.getCatAllowMultiple();
        boolean hasTasks = tJob.getHasTasks();
        Boolean ssEnableTiling = tJob.getSsEnableTiling();
        Double qualifierAccuracy = tJob.getQualifierAccuracy();
        ArrayList dataClasses = this.toDataClasses(tJob.getDataClasses());
        Boolean useNestedLabels = tJob.getUseNestedLabels();
        List requiredBadges = this.toBadges(tJob.getRequiredBadges());
        boolean locked = tJob.getLocked();
        Integer availableCount = tJob.getAvailableCount();
        int enqueue = tJob.getEnqueue();
        int dequeue = tJob.getDequeue();
        boolean multiPass = tJob.getMultiPass();
        double salaryPerQualifier = tJob.getSalaryPerQualifier();
        boolean featured = tJob.isFeatured();
        boolean objectTracking = tJob.getObjectTracking();
        Integer fileUploadNumFilesAllowed = tJob.getFileUploadNumFilesAllowed();
        int maxInstanceCount = tJob.getMaxInstanceCount();
        // A missing allowed-file count defaults to 1: null gives 1, and 3 stays 3. The argument
        // list must keep the exact order of the Job constructor, since many neighboring arguments
        // share a type.
        return new Job(jobId, title, titleLanguageData, description, descriptionLanguageData, salary, jobFormat, jobState, reactivationDate, moderatorEnabled, maxBoundingBoxes, catAllowMultiple, hasTasks, ssEnableTiling, qualifierAccuracy, dataClasses, useNestedLabels, requiredBadges, locked, availableCount, enqueue, dequeue, multiPass, salaryPerQualifier, featured, statusFormat, objectTracking, tJob.getFrontendPrefetch(), tJob.getPrompt(), maxInstanceCount, tJob.getMaxObjectsPerJudgement(), tJob.getFileUploadAcceptedFileTypes(), tJob.getFileUploadSizeLimit(), tJob.getFileUploadNumFilesAllowedMin(), tJob.getFileUploadNumFilesAllowedMax(), fileUploadNumFilesAllowed == null ? 1 : fileUploadNumFilesAllowed.intValue(), tJob.getRequireFullMediaPlaythrough(), tJob.getAllowedLanguages(), tJob.getCheatSheet(), tJob.getDifficulty());
    }

    /**
     * A null language becomes an empty string, so Translation always gets a non-null language;
     * title and instructions are copied as they are.
     */
    public final Translation toTranslation(TTranslation tTranslation) {
        Intrinsics.checkNotNullParameter(tTranslation, "tTranslation");
        String language = tTranslation.getLanguage();
        if (language == null) {
            language = "";
        }

        String title = tTranslation.getTitle();
        String instructions = tTranslation.getInstructions();
        return new Translation(language, title, instructions);
    }

    /**
     * Copies the data class fields and converts the nested labels through toLabels, which accepts
     * null.
     */
    public final Job.DataClasses toDataClasses(TDataClasses tDataClasses) {
        Intrinsics.checkNotNullParameter(tDataClasses, "tDataClasses");
        return new Job.DataClasses(tDataClasses.getId(), tDataClasses.getSlug(), tDataClasses.getLabel(), tDataClasses.getLabelGroup(), tDataClasses.getDescription(), tDataClasses.getColor(), tDataClasses.getOrderIndex(), toLabels(tDataClasses.getLabels()));
    }
}
