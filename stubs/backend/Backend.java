// Stands in for the app's own REST backend (dagger/ApiService), which can't be had here: the state
// and rules behind every endpoint, kept in memory. Accounts, sessions, profiles, payout methods,
// uploads, work and practice answers, credits, payments, notifications. Jobs, tasks, qualifiers,
// badges, announcements, bonus tiers and multipliers come from the seed file (seed.json).
// BackendServer parses the HTTP requests and calls the methods here; each returns the "data" part
// of the app's BaseResponse envelope, or throws Fail with the HTTP status and message.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class Backend {

    /** A refused request: HTTP status and the message of the error body. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One parsed request: query, JSON body, form fields, multipart parts, host and headers. */
    static final class Req {
        String method;
        String path;
        String host;
        String language;
        Map<String, String> query = new HashMap<>();
        JsonObject json = new JsonObject();
        Map<String, String> form = new HashMap<>();
        List<Part> files = new ArrayList<>();

        /** A text field from the JSON body, the form or a text part; null when absent. */
        String str(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return form.get(name);
        }

        JsonElement el(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e;
            }
            String text = form.get(name);
            if (text == null) {
                return null;
            }
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException notJson) {
                return new JsonPrimitive(text);
            }
        }

        boolean bool(String name, boolean fallback) {
            String v = str(name);
            return v == null ? fallback : Boolean.parseBoolean(v.trim());
        }

        String need(String name) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(400, name.replace('_', ' ') + " is required");
            }
            return v.trim();
        }

        long pathId(int index) {
            try {
                return Long.parseLong(path.split("/")[index]);
            } catch (RuntimeException e) {
                throw new Fail(404, "Not found");
            }
        }

        String baseUrl() {
            return "http://" + host + "/";
        }
    }

    /** One uploaded file part (or a text part when filename is null). */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    static final class Media {
        final String contentType;
        final byte[] data;

        Media(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final class Judgement {
        long jobId;
        String taskId;
        long time;
        JsonElement status;
        double duration;
        Boolean correct;
        double earning;
    }

    static final class Credit {
        final String type;
        final double amount;
        final long time;
        final long jobId;

        Credit(String type, double amount, long time, long jobId) {
            this.type = type;
            this.amount = amount;
            this.time = time;
            this.jobId = jobId;
        }
    }

    static final class Payout {
        long id;
        double amount;
        Map<String, Double> breakdown = new LinkedHashMap<>();
        String status;
        long createdOn;
        long paidOn;
        long updatedOn;
        String paidTo;
        JsonObject transaction;
    }

    static final class Note {
        String id = UUID.randomUUID().toString();
        String title;
        String type;
        String link = "";
        long createdOn;
        boolean read;
        boolean seen;
    }

    static final class Practice {
        String id;
        int userId;
        long jobId;
        Map<String, Boolean> answers = new LinkedHashMap<>();
        JsonObject result;
    }

    static final class User {
        int id;
        String email;
        String salt;
        String passwordHash;
        String fullname = "";
        String address = "";
        String country;
        String language;
        String phone = "";
        long createdOn;
        Long termsAcceptedOn;
        int payoutThreshold;
        boolean paymentRegistered;
        int paymentId;
        String paymentFirstName;
        String paymentLastName;
        String paymentEmail;
        String paypalEmail;
        String paypalAuthId;
        Long paypalLinkedOn;
        String bitcoinAddress;
        String bitcoinAuthId;
        Long bitcoinLinkedOn;
        String paymentMethod;
        String signature;
        Long signedOn;
        String proofOfAddress;
        String governmentId;
        boolean facebook;
        /** A suspended account may sign in; every call that needs a user, contact us aside, gets 403. */
        boolean suspended;
        String facebookId;
        JsonObject demographicInfo;
        boolean showOnboarding = true;
        String referralCode;
        Integer referrerId;
        boolean referralRewarded;
        List<String> howDidYouFindUs = new ArrayList<>();
        boolean newJobsEmail = true;
        boolean paymentEmailOn = true;
        boolean jobInvitationEmail = true;
        Map<String, String> devices = new LinkedHashMap<>();
        List<Judgement> judgements = new ArrayList<>();
        List<Credit> credits = new ArrayList<>();
        List<Payout> payouts = new ArrayList<>();
        List<Note> notes = new ArrayList<>();
        Map<Long, Long> activated = new HashMap<>();
        Map<Long, Long> retryAfter = new HashMap<>();
        Set<Long> passedQualifiers = new HashSet<>();
        Map<String, Long> leases = new HashMap<>();
        Set<String> skipped = new HashSet<>();
        Set<Long> settledWeeks = new HashSet<>();
        List<JsonObject> messages = new ArrayList<>();
        List<JsonObject> feedback = new ArrayList<>();
        Long verificationSentOn;
        String resetCode;
    }

    private static final long DAY = 24L * 3600 * 1000;
    private static final long WEEK = 7 * DAY;
    private static final String[] CREDIT_TYPES = {"work", "referrer", "referree", "bonus"};

    private final JsonObject seed;
    private final Map<Long, JsonObject> jobs = new LinkedHashMap<>();
    private final Map<Long, JsonObject> badges = new LinkedHashMap<>();
    private final Map<String, JsonObject> tasksById = new HashMap<>();
    private final Map<String, Long> jobOfTask = new HashMap<>();
    private final Map<String, JsonObject> practiceTasks = new HashMap<>();
    private final Map<String, JsonObject> seedImages = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Integer> cookieSessions = new HashMap<>();
    private final Map<String, Practice> practices = new HashMap<>();
    private final Map<String, Media> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1001;
    private long nextPaymentId = 5001;

    Backend(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("badges")) {
            badges.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("jobs")) {
            JsonObject job = e.getAsJsonObject();
            long jobId = job.get("job_id").getAsLong();
            jobs.put(jobId, job);
            for (JsonElement t : arr(job, "tasks")) {
                JsonObject task = t.getAsJsonObject();
                tasksById.put(task.get("id").getAsString(), task);
                jobOfTask.put(task.get("id").getAsString(), jobId);
                for (JsonElement m : arr(task, "media")) {
                    JsonObject media = m.getAsJsonObject();
                    jobOfTask.put(media.get("id").getAsString(), jobId);
                    tasksById.put(media.get("id").getAsString(), task);
                    if (media.has("image")) {
                        seedImages.put(media.get("id").getAsString(), media.getAsJsonObject("image"));
                    }
                }
            }
            for (JsonElement g : arr(job, "qualifier")) {
                for (JsonElement p : arr(g.getAsJsonObject(), "practice_tasks")) {
                    JsonObject practice = p.getAsJsonObject();
                    practiceTasks.put(practice.get("task_id").getAsString(), practice);
                    if (practice.has("image")) {
                        seedImages.put(practice.get("task_id").getAsString(), practice.getAsJsonObject("image"));
                    }
                }
            }
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : arr(seed, "moderators")) {
            JsonObject m = e.getAsJsonObject();
            User u = newUser(m.get("email").getAsString(), m.get("password").getAsString(), "en", now - 90 * DAY);
            u.fullname = m.get("fullname").getAsString();
            u.country = m.get("country").getAsString();
            u.suspended = m.has("suspended") && m.get("suspended").getAsBoolean();
            for (JsonElement h : arr(m, "history")) {
                JsonObject work = h.getAsJsonObject();
                long jobId = work.get("job_id").getAsLong();
                JsonObject job = jobs.get(jobId);
                long time = now - work.get("days_ago").getAsLong() * DAY;
                int correct = work.get("correct").getAsInt();
                for (int i = 0; i < work.get("tasks").getAsInt(); i++) {
                    Judgement j = new Judgement();
                    j.jobId = jobId;
                    j.taskId = "history-" + jobId + "-" + i;
                    j.time = time;
                    j.correct = i < correct;
                    j.earning = num(job, "salary", 0);
                    u.judgements.add(j);
                    u.credits.add(new Credit("work", j.earning, time, jobId));
                }
                u.activated.put(jobId, time);
            }
        }
    }

    static Backend fromResource() {
        InputStream in = Backend.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed /backend/seed.json is not on the class path");
        }
        return new Backend(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---- sessions ---------------------------------------------------------------------------

    /**
     * The user of a request: the token in the authorization header (as issued, or after "Token " or
     * "Bearer "). A session cookie, when sent too, must belong to the same user. A suspended account
     * passes only where suspendedToo (contact us, which the app's ban notice offers).
     */
    synchronized User authenticate(String authorization, String sessionCookie, boolean suspendedToo) {
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new Fail(401, "Authentication credentials were not provided.");
        }
        String token = authorization.trim();
        int space = token.indexOf(' ');
        if (space > 0) {
            token = token.substring(space + 1).trim();
        }
        Integer userId = sessions.get(token);
        if (userId == null) {
            throw new Fail(401, "Invalid token.");
        }
        if (sessionCookie != null && cookieSessions.containsKey(sessionCookie)
                && !userId.equals(cookieSessions.get(sessionCookie))) {
            throw new Fail(401, "Session cookie belongs to another account.");
        }
        User u = users.get(userId);
        if (u.suspended && !suspendedToo) {
            throw new Fail(403, "This account is suspended.");
        }
        settle(u);
        return u;
    }

    /** A new session: token and session cookie value, both naming the user. */
    private String[] startSession(User u) {
        String token = hex(20);
        String cookie = hex(16);
        sessions.put(token, u.id);
        cookieSessions.put(cookie, u.id);
        return new String[]{token, cookie};
    }

    // ---- account ----------------------------------------------------------------------------

    synchronized Object[] register(Req r) {
        String email = r.need("email").toLowerCase(Locale.ROOT);
        String password = r.need("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Enter a valid email address.");
        }
        if (findByEmail(email) != null) {
            throw new Fail(400, "An account with this email already exists.");
        }
        if (password.length() < 6) {
            throw new Fail(400, "The password must be at least 6 characters long.");
        }
        String confirm = r.str("confirm_password");
        if (confirm != null && !confirm.equals(password)) {
            throw new Fail(400, "The passwords do not match.");
        }
        if (!r.bool("terms_of_service", false)) {
            throw new Fail(400, "You must accept the terms of service.");
        }
        if (r.json.has("over_eighteen") && !r.bool("over_eighteen", true)) {
            throw new Fail(400, "You must be over eighteen to work on Hive.");
        }
        String country = r.str("country");
        if (country != null && isBanned(country)) {
            throw new Fail(400, "Hive accounts are not available in your country.");
        }
        User referrer = null;
        String code = r.str("referral_code");
        if (code != null && !code.trim().isEmpty()) {
            for (User other : users.values()) {
                if (code.trim().equalsIgnoreCase(other.referralCode)) {
                    referrer = other;
                }
            }
            if (referrer == null) {
                throw new Fail(400, "Unknown referral code.");
            }
        }
        long now = System.currentTimeMillis();
        User u = newUser(email, password, r.language, now);
        u.termsAcceptedOn = now;
        u.country = country;
        copyContact(u, r);
        JsonElement reasons = r.el("how_did_you_find_us");
        if (reasons != null && reasons.isJsonArray()) {
            for (JsonElement reason : reasons.getAsJsonArray()) {
                u.howDidYouFindUs.add(reason.getAsString());
            }
        }
        if (referrer != null) {
            u.referrerId = referrer.id;
            notify(referrer, "referral", (u.fullname.isEmpty() ? email : u.fullname) + " joined Hive with your referral code");
        }
        notify(u, "welcome", "Welcome to Hive! Pass a badge test to unlock more jobs.");
        String[] session = startSession(u);
        JsonObject data = new JsonObject();
        data.add("profile", profile(u, r));
        data.addProperty("token", session[0]);
        return new Object[]{data, session[1]};
    }

    synchronized Object[] login(Req r) {
        String email = r.need("email").toLowerCase(Locale.ROOT);
        String password = r.need("password");
        User u = findByEmail(email);
        if (u == null || u.passwordHash == null || !u.passwordHash.equals(hash(u.salt, password))) {
            throw new Fail(400, "Unable to log in with provided credentials.");
        }
        String[] session = startSession(u);
        JsonObject data = new JsonObject();
        data.addProperty("token", session[0]);
        return new Object[]{data, session[1]};
    }

    synchronized Object[] loginWithFacebook(Req r) {
        r.need("access_token");
        String facebookId = r.need("facebook_id");
        String email = r.str("email");
        User u = null;
        for (User other : users.values()) {
            if (facebookId.equals(other.facebookId)) {
                u = other;
            }
        }
        if (u == null && email != null) {
            u = findByEmail(email.toLowerCase(Locale.ROOT));
        }
        if (u == null) {
            String address = email != null && !email.isEmpty() ? email.toLowerCase(Locale.ROOT) : facebookId + "@facebook.invalid";
            u = newUser(address, null, r.language, System.currentTimeMillis());
            u.termsAcceptedOn = u.createdOn;
            notify(u, "welcome", "Welcome to Hive! Pass a badge test to unlock more jobs.");
        }
        u.facebook = true;
        u.facebookId = facebookId;
        if (r.str("fullname") != null && u.fullname.isEmpty()) {
            u.fullname = r.str("fullname");
        }
        String[] session = startSession(u);
        JsonObject data = new JsonObject();
        data.addProperty("token", session[0]);
        return new Object[]{data, session[1]};
    }

    synchronized JsonObject getProfile(User u, Req r) {
        return wrap("profile", profile(u, r));
    }

    /** Every form of POST user/profile: onboarding flag, details, demographics, file uploads. */
    synchronized JsonObject updateProfile(User u, Req r) {
        if (r.str("show_onboarding") != null) {
            u.showOnboarding = r.bool("show_onboarding", true);
        }
        if (r.json.has("demographic_info")) {
            JsonElement info = r.json.get("demographic_info");
            if (!info.isJsonObject()) {
                throw new Fail(400, "demographic info must be an object");
            }
            u.demographicInfo = info.getAsJsonObject().deepCopy();
        }
        String email = r.str("email");
        if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(u.email)) {
            String address = email.trim().toLowerCase(Locale.ROOT);
            if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(400, "Enter a valid email address.");
            }
            if (findByEmail(address) != null) {
                throw new Fail(400, "An account with this email already exists.");
            }
            u.email = address;
        }
        String country = r.str("country");
        if (country != null && !country.isEmpty()) {
            if (isBanned(country)) {
                throw new Fail(400, "Hive accounts are not available in this country.");
            }
            u.country = country;
        }
        copyContact(u, r);
        for (Part p : r.files) {
            String url = store(p, r);
            if ("signature".equals(p.name)) {
                u.signature = url;
                u.signedOn = System.currentTimeMillis();
            } else if ("government_id".equals(p.name)) {
                u.governmentId = url;
            } else if ("proof_of_address".equals(p.name)) {
                u.proofOfAddress = url;
            }
        }
        return wrap("profile", profile(u, r));
    }

    synchronized JsonObject emailSettings(User u, Req r) {
        if ("POST".equals(r.method)) {
            u.newJobsEmail = r.bool("new_jobs_email", u.newJobsEmail);
            u.paymentEmailOn = r.bool("payment_email", u.paymentEmailOn);
            u.jobInvitationEmail = r.bool("job_invitation_email", u.jobInvitationEmail);
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("new_jobs_email", u.newJobsEmail);
        settings.addProperty("payment_email", u.paymentEmailOn);
        settings.addProperty("job_invitation_email", u.jobInvitationEmail);
        return wrap("settings", settings);
    }

    synchronized JsonObject changePassword(User u, Req r, String currentToken) {
        String old = r.need("old_password");
        String next = r.need("new_password");
        if (u.passwordHash != null && !u.passwordHash.equals(hash(u.salt, old))) {
            throw new Fail(400, "Your old password was entered incorrectly.");
        }
        if (!next.equals(r.str("confirm_password"))) {
            throw new Fail(400, "The two password fields didn't match.");
        }
        if (next.length() < 6) {
            throw new Fail(400, "The password must be at least 6 characters long.");
        }
        u.salt = hex(8);
        u.passwordHash = hash(u.salt, next);
        // Other sessions of this account end; the one that changed the password goes on.
        sessions.values().removeIf(id -> id == u.id);
        sessions.put(currentToken, u.id);
        return message("Your password has been changed.");
    }

    synchronized JsonObject forgotPassword(Req r) {
        String email = r.need("email").toLowerCase(Locale.ROOT);
        User u = findByEmail(email);
        if (u != null) {
            u.resetCode = hex(12);
        }
        return message("If an account exists for " + email + ", a link to reset the password has been sent.");
    }

    synchronized JsonObject contactUs(Req r, User u) {
        JsonObject m = new JsonObject();
        m.addProperty("name", r.need("name"));
        m.addProperty("email", r.need("email"));
        m.addProperty("text", r.need("text"));
        m.addProperty("sent_on", iso(System.currentTimeMillis()));
        User owner = u != null ? u : findByEmail(r.need("email").toLowerCase(Locale.ROOT));
        if (owner != null) {
            owner.messages.add(m);
            notify(owner, "support", "We received your message and will answer by email.");
        }
        return message("Thank you, your message has been sent.");
    }

    synchronized JsonObject sendVerification(User u) {
        u.verificationSentOn = System.currentTimeMillis();
        notify(u, "account", "A verification email was sent to " + u.email);
        return message("Verification email sent.");
    }

    synchronized JsonObject fcm(User u, Req r) {
        String device = r.need("device_id");
        if ("PUT".equals(r.method)) {
            u.devices.put(device, r.need("device_token"));
            return message("Device registered.");
        }
        u.devices.remove(device);
        return message("Device removed.");
    }

    /** The push tokens the account's devices registered, by device id. */
    synchronized Map<String, String> devices(String email) {
        return new LinkedHashMap<>(findByEmail(email).devices);
    }

    // ---- lists from the seed ----------------------------------------------------------------

    synchronized JsonObject announcements() {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(seed, "announcements")) {
            JsonObject a = e.getAsJsonObject();
            boolean started = !a.has("start_time") || parse(a.get("start_time").getAsString()) <= now;
            boolean ended = a.has("end_time") && parse(a.get("end_time").getAsString()) < now;
            if (a.get("enabled").getAsBoolean() && started && !ended) {
                list.add(a.deepCopy());
            }
        }
        return wrap("announcements", list);
    }

    synchronized JsonObject bannedCountries() {
        return wrap("banned_countries", seed.getAsJsonArray("banned_countries").deepCopy());
    }

    synchronized JsonObject referralConstants() {
        return seed.getAsJsonObject("referral_constants").deepCopy();
    }

    // ---- jobs, badges, tasks ----------------------------------------------------------------

    synchronized JsonObject jobs(User u, Req r) {
        boolean abridged = !"false".equalsIgnoreCase(r.query.get("abridged"));
        JsonObject map = new JsonObject();
        for (long jobId : jobs.keySet()) {
            JsonObject job = job(u, jobId);
            if (abridged) {
                job.remove("guidelines_html");
                job.remove("cheat_sheet");
            }
            map.add(String.valueOf(jobId), job);
        }
        return wrap("jobs", map);
    }

    synchronized JsonObject getJob(User u, long jobId) {
        return wrap("job", job(u, seedJob(jobId).get("job_id").getAsLong()));
    }

    synchronized JsonObject activateJob(User u, long jobId) {
        JsonObject seedJob = seedJob(jobId);
        requireOpen(u, seedJob);
        if (!u.activated.containsKey(jobId)) {
            u.activated.put(jobId, System.currentTimeMillis());
        }
        return wrap("job", job(u, jobId));
    }

    synchronized JsonObject badgeList(User u) {
        JsonArray list = new JsonArray();
        for (long id : badges.keySet()) {
            list.add(badge(u, id));
        }
        return wrap("badges", list);
    }

    /** The next tasks of a job for this user: not done, not skipped, not handed out already. */
    synchronized JsonObject feed(User u, Req r) {
        long jobId = parseLong(r.query.get("job_id"), "job_id");
        int limit = (int) Math.max(1, Math.min(50, parseLong(r.query.getOrDefault("limit", "1"), "limit")));
        JsonObject seedJob = seedJob(jobId);
        requireOpen(u, seedJob);
        long now = System.currentTimeMillis();
        long lease = seed.getAsJsonObject("server").get("lease_seconds").getAsLong() * 1000;
        Set<String> done = doneTasks(u);
        JsonArray objects = new JsonArray();
        for (JsonElement e : arr(seedJob, "tasks")) {
            if (objects.size() >= limit) {
                break;
            }
            JsonObject task = e.getAsJsonObject();
            String id = task.get("id").getAsString();
            Long leasedUntil = u.leases.get(id);
            if (done.contains(id) || u.skipped.contains(id) || (leasedUntil != null && leasedUntil > now)) {
                continue;
            }
            u.leases.put(id, now + lease);
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("task_units", 1);
            out.addProperty("status_format", seedJob.get("status_format").getAsString());
            out.addProperty("payment", seedJob.get("salary").getAsDouble() * multiplier(u, format(seedJob)));
            out.addProperty("posted_on", iso(now));
            out.addProperty("job_id", jobId);
            copy(task, out, "text_html", "label_data", "text_data", "static_objects", "focus", "label_data_list",
                    "status_to_edit", "task_description_translations", "delay");
            if (!task.has("delay")) {
                // The seconds the worker has for the task; the app counts a task without one as
                // already run out (delay 0) and never reports it.
                out.addProperty("delay", lease / 1000);
            }
            JsonArray media = new JsonArray();
            for (JsonElement m : arr(task, "media")) {
                JsonObject item = new JsonObject();
                String mediaId = m.getAsJsonObject().get("id").getAsString();
                item.addProperty("id", mediaId);
                item.addProperty("type", m.getAsJsonObject().get("type").getAsString());
                item.addProperty("link", r.baseUrl() + "media/seed/" + mediaId + ".png");
                media.add(item);
            }
            out.add("media", media);
            out.addProperty("expires", now + lease);
            objects.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("objects", objects);
        data.addProperty("status_format", seedJob.get("status_format").getAsString());
        if (bool(seedJob, "legal_terms_required")) {
            // The app opens legal_terms as the address of the terms page (served under /media/).
            JsonObject terms = seed.getAsJsonObject("legal_terms").deepCopy();
            terms.addProperty("legal_terms", r.baseUrl() + "media/legal_terms.html");
            data.add("legal_terms", terms);
        }
        return data;
    }

    /** A judgement on a real task, JSON or multipart (uploads); it earns the job's pay. */
    synchronized JsonObject submitTask(User u, Req r) {
        String mediaId = r.need("media_id");
        JsonObject task = tasksById.get(mediaId);
        if (task == null) {
            throw new Fail(404, "Unknown task " + mediaId);
        }
        String taskId = task.get("id").getAsString();
        long jobId = jobOfTask.get(taskId);
        JsonObject seedJob = seedJob(jobId);
        requireOpen(u, seedJob);
        if (doneTasks(u).contains(taskId)) {
            throw new Fail(400, "This task was already submitted.");
        }
        u.leases.remove(taskId);
        if (r.bool("skip", false)) {
            u.skipped.add(taskId);
            return message("Task skipped.");
        }
        if (bool(seedJob, "legal_terms_required") && r.el("legal_term_info") == null) {
            throw new Fail(400, "The legal terms of this job must be accepted first.");
        }
        String format = format(seedJob);
        JsonElement status = r.el("status");
        if (status == null || status.isJsonNull()) {
            status = new JsonArray();
        }
        if (!status.isJsonArray()) {
            throw new Fail(400, "status must be a list");
        }
        if ("image_upload".equals(format)) {
            List<Part> media = checkUploads(seedJob, r);
            JsonArray links = new JsonArray();
            for (Part p : media) {
                links.add(store(p, r));
            }
            JsonObject upload = new JsonObject();
            upload.add("files", links);
            upload.add("tags", status);
            status = upload;
        } else {
            status = drawn(seedJob, status.getAsJsonArray());
            validate(seedJob, status.getAsJsonArray(), r.bool("nothing_to_bound", false) || r.bool("nothing_to_transcribe", false));
        }
        Judgement j = new Judgement();
        j.jobId = jobId;
        j.taskId = taskId;
        j.time = System.currentTimeMillis();
        j.status = status;
        j.duration = r.str("duration") == null ? 0 : Double.parseDouble(r.str("duration"));
        JsonElement answer = task.get("answer");
        if (answer != null && status.isJsonArray()) {
            j.correct = matches(seedJob, answer.getAsJsonArray(), status.getAsJsonArray());
        }
        j.earning = round(seedJob.get("salary").getAsDouble() * multiplier(u, format), 6);
        u.judgements.add(j);
        u.activated.putIfAbsent(jobId, j.time);
        credit(u, "work", j.earning, jobId);
        settle(u);
        return message("Task submitted.");
    }

    // ---- guidelines, qualifiers, practice ---------------------------------------------------

    /** The guidelines of a job: its qualifier sections with the answers shown as examples. */
    synchronized JsonObject guidelines(long jobId, Req r) {
        JsonObject seedJob = seedJob(jobId);
        JsonArray sections = sections(seedJob, r, true);
        if (sections.size() == 0 && seedJob.has("guidelines")) {
            // A job without a test: one section made of its guidelines text.
            JsonObject translation = new JsonObject();
            translation.addProperty("language", "en");
            translation.addProperty("title", seedJob.get("title").getAsString());
            translation.addProperty("instructions", seedJob.get("guidelines").getAsString());
            JsonArray translations = new JsonArray();
            translations.add(translation);
            JsonObject section = new JsonObject();
            section.addProperty("id", jobId * 10);
            section.add("translations", translations);
            section.add("practice_tasks", new JsonArray());
            sections.add(section);
        }
        return wrap("qualifiers", sections);
    }

    /** A new qualifier attempt: the test sections without answers and a practice id. */
    synchronized JsonObject qualifier(User u, long jobId, Req r) {
        JsonObject seedJob = seedJob(jobId);
        if (arr(seedJob, "qualifier").size() == 0) {
            throw new Fail(404, "This job has no qualifier test.");
        }
        JsonObject badge = badgeOfJob(jobId);
        if (badge != null) {
            for (JsonElement pre : arr(badge, "prerequisite")) {
                if (!unlocked(u, pre.getAsLong())) {
                    throw new Fail(400, "Earn the badge " + badges.get(pre.getAsLong()).get("name").getAsString() + " first.");
                }
            }
        }
        Long retry = u.retryAfter.get(jobId);
        if (retry != null && retry > System.currentTimeMillis()) {
            throw new Fail(400, "You can take this test again after " + iso(retry) + ".");
        }
        Practice p = new Practice();
        p.id = UUID.randomUUID().toString();
        p.userId = u.id;
        p.jobId = jobId;
        practices.put(p.id, p);
        JsonObject data = wrap("qualifiers", sections(seedJob, r, false));
        data.addProperty("practice_id", p.id);
        return data;
    }

    /** One practice answer (JSON or multipart upload): checked against the test's answer. */
    synchronized JsonObject practice(User u, Req r) {
        long jobId = parseLong(r.need("job_id"), "job_id");
        JsonObject seedJob = seedJob(jobId);
        String taskId = r.need("task_id");
        JsonObject task = practiceTasks.get(taskId);
        if (task == null || !jobId(taskId, seedJob)) {
            throw new Fail(404, "Unknown practice task " + taskId);
        }
        Practice p = practices.get(r.str("practice_id") == null ? "" : r.str("practice_id"));
        if (p == null || p.userId != u.id || p.jobId != jobId) {
            p = new Practice();
            p.id = UUID.randomUUID().toString();
            p.userId = u.id;
            p.jobId = jobId;
            practices.put(p.id, p);
        }
        if (p.result != null) {
            throw new Fail(400, "This test attempt is already finished.");
        }
        boolean correct;
        JsonArray answer = task.has("answer") ? task.getAsJsonArray("answer") : new JsonArray();
        if ("image_upload".equals(format(seedJob))) {
            List<Part> media = checkUploads(seedJob, r);
            for (Part part : media) {
                store(part, r);
            }
            correct = true;
        } else {
            JsonElement status = r.el("status");
            correct = status != null && status.isJsonArray() && matches(seedJob, answer, drawn(seedJob, status.getAsJsonArray()));
        }
        p.answers.put(taskId, correct);
        JsonObject data = new JsonObject();
        data.addProperty("correct", correct);
        data.add("correct_status", answer.deepCopy());
        data.addProperty("practice_id", p.id);
        if (task.has("explanation")) {
            data.addProperty("explanation", task.get("explanation").getAsString());
        }
        if (task.has("explanation_translations")) {
            data.add("explanation_translations", task.get("explanation_translations").deepCopy());
        }
        return data;
    }

    /** Ends a qualifier attempt: accuracy over the test, pass or fail, pay and badges. */
    synchronized JsonObject qualifierResult(User u, long jobId, Req r) {
        JsonObject seedJob = seedJob(jobId);
        Practice p = practices.get(r.need("practice_id"));
        if (p == null || p.userId != u.id || p.jobId != jobId) {
            throw new Fail(404, "Unknown test attempt.");
        }
        if (p.result != null) {
            return p.result.deepCopy();
        }
        int total = 0;
        for (JsonElement g : arr(seedJob, "qualifier")) {
            total += arr(g.getAsJsonObject(), "practice_tasks").size();
        }
        int correct = 0;
        for (boolean ok : p.answers.values()) {
            correct += ok ? 1 : 0;
        }
        double accuracy = total == 0 ? 0 : (double) correct / total;
        boolean pass = accuracy + 1e-9 >= num(seedJob, "qualifier_accuracy", 0.8);
        double earnings = pass ? round(num(seedJob, "salary_per_qualifier", 0) * correct, 6) : 0;
        long now = System.currentTimeMillis();
        if (pass) {
            u.passedQualifiers.add(jobId);
            u.retryAfter.remove(jobId);
            if (earnings > 0) {
                credit(u, "work", earnings, jobId);
            }
            JsonObject badge = badgeOfJob(jobId);
            notify(u, "badge", badge != null
                    ? "You earned the badge " + badge.get("name").getAsString()
                    : "You passed the test of " + seedJob.get("title").getAsString());
        } else {
            long hours = seed.getAsJsonObject("server").get("qualifier_retry_hours").getAsLong();
            u.retryAfter.put(jobId, now + hours * 3600 * 1000);
            notify(u, "badge", "You did not pass the test of " + seedJob.get("title").getAsString()
                    + ". You can try again in " + hours + " hours.");
        }
        JsonObject result = new JsonObject();
        result.addProperty("accuracy", accuracy);
        result.addProperty("earnings", earnings);
        result.addProperty("experience", (double) p.answers.size());
        result.addProperty("pass", pass);
        p.result = result;
        return result.deepCopy();
    }

    // ---- money --------------------------------------------------------------------------------

    synchronized JsonObject registerPayment(User u, Req r) {
        // ConnectPaypalFragment sends blank names and email with its threshold: the saved details stay.
        String email = r.str("email");
        if (email != null && !email.trim().isEmpty()) {
            u.paymentFirstName = r.need("first_name");
            u.paymentLastName = r.need("last_name");
            email = email.trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(400, "Enter a valid PayPal email address.");
            }
            u.paymentEmail = email;
            if (!u.paymentRegistered) {
                u.paymentRegistered = true;
                u.paymentId = u.id * 10 + 1;
            }
        }
        String threshold = r.str("payout_threshold");
        if (threshold != null) {
            int value = (int) Double.parseDouble(threshold);
            int min = seed.getAsJsonObject("server").get("min_payout_threshold").getAsInt();
            if (value < min) {
                throw new Fail(400, "The payout threshold must be at least $" + min + ".");
            }
            u.payoutThreshold = value;
        }
        if (u.paymentMethod == null) {
            u.paymentMethod = "paypal";
        }
        return message("Payment details saved.");
    }

    synchronized JsonObject linkPaypal(User u, Req r) {
        String code = r.need("code");
        r.need("state");
        u.paypalAuthId = "PA-" + code.hashCode();
        u.paypalLinkedOn = System.currentTimeMillis();
        u.paypalEmail = u.paymentEmail != null ? u.paymentEmail : u.email;
        u.paymentMethod = "paypal";
        return wrap("profile", profile(u, r));
    }

    synchronized JsonObject unlinkPaypal(User u, Req r) {
        u.paypalAuthId = null;
        u.paypalLinkedOn = null;
        u.paypalEmail = null;
        if ("paypal".equals(u.paymentMethod)) {
            u.paymentMethod = u.bitcoinAddress != null ? "bitcoin" : (u.paymentRegistered ? "paypal" : null);
        }
        return wrap("profile", profile(u, r));
    }

    synchronized JsonObject linkBitcoin(User u, Req r) {
        String address = r.need("wallet_address");
        if (!address.matches("(bc1|[13])[a-zA-HJ-NP-Z0-9]{25,62}")) {
            throw new Fail(400, "This is not a valid bitcoin address.");
        }
        u.bitcoinAddress = address;
        u.bitcoinAuthId = "BTC-" + hex(4);
        u.bitcoinLinkedOn = System.currentTimeMillis();
        u.paymentMethod = "bitcoin";
        return message("Bitcoin wallet linked.");
    }

    synchronized JsonObject unlinkBitcoin(User u, Req r) {
        u.bitcoinAddress = null;
        u.bitcoinAuthId = null;
        u.bitcoinLinkedOn = null;
        if ("bitcoin".equals(u.paymentMethod)) {
            u.paymentMethod = u.paypalLinkedOn != null || u.paymentRegistered ? "paypal" : null;
        }
        return wrap("profile", profile(u, r));
    }

    /** Pays out the whole balance to the chosen method. */
    synchronized JsonObject requestPayment(User u) {
        double balance = balance(u);
        if (receiver(u) == null) {
            throw new Fail(400, "Add a payout method first.");
        }
        if (balance <= 0 || balance < u.payoutThreshold) {
            throw new Fail(400, String.format(Locale.US, "Your balance of $%.2f is below your payout threshold of $%d.", balance, u.payoutThreshold));
        }
        Payout p = new Payout();
        p.id = nextPaymentId++;
        p.amount = round(balance, 2);
        Map<String, Double> left = balanceBreakdown(u);
        p.breakdown.putAll(left);
        p.createdOn = System.currentTimeMillis();
        u.payouts.add(p);
        pay(u, p);
        JsonObject result = new JsonObject();
        result.addProperty("message", "paid".equals(p.status)
                ? String.format(Locale.US, "$%.2f was sent to %s.", p.amount, p.paidTo)
                : String.format(Locale.US, "The payment of $%.2f failed: %s", p.amount, p.transaction.get("note").getAsString()));
        return wrap("data", result);
    }

    synchronized JsonObject retryPayment(User u, Req r) {
        long id = parseLong(r.need("payment_id"), "payment_id");
        Payout p = null;
        for (Payout candidate : u.payouts) {
            if (candidate.id == id) {
                p = candidate;
            }
        }
        if (p == null) {
            throw new Fail(404, "Unknown payment.");
        }
        if (!"failed".equals(p.status)) {
            throw new Fail(400, "Only a failed payment can be retried.");
        }
        if (receiver(u) == null) {
            throw new Fail(400, "Add a payout method first.");
        }
        pay(u, p);
        JsonObject result = new JsonObject();
        result.addProperty("message", "paid".equals(p.status)
                ? String.format(Locale.US, "$%.2f was sent to %s.", p.amount, p.paidTo)
                : "The payment failed again: " + p.transaction.get("note").getAsString());
        return result;
    }

    synchronized JsonObject payroll(User u) {
        JsonObject balance = new JsonObject();
        balance.addProperty("moderator_id", u.id);
        long updated = u.createdOn;
        for (Credit c : u.credits) {
            updated = Math.max(updated, c.time);
        }
        for (Payout p : u.payouts) {
            updated = Math.max(updated, p.updatedOn);
        }
        balance.addProperty("updated_on", iso(updated));
        JsonArray payments = new JsonArray();
        for (int i = u.payouts.size() - 1; i >= 0; i--) {
            Payout p = u.payouts.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("status", p.status);
            o.addProperty("amount", p.amount);
            o.addProperty("work_earning", round(p.breakdown.get("work"), 2));
            o.addProperty("referrer_earning", round(p.breakdown.get("referrer"), 2));
            o.addProperty("referree_earning", round(p.breakdown.get("referree"), 2));
            o.addProperty("created_on", p.createdOn / 1000.0);
            o.addProperty("paid_on", p.paidOn / 1000.0);
            o.addProperty("updated_on", p.updatedOn / 1000.0);
            o.addProperty("paid_to", p.paidTo);
            o.add("transaction_details", p.transaction.deepCopy());
            payments.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("balance", balance);
        data.add("payments", payments);
        return data;
    }

    synchronized JsonObject referrals(User u, Req r) {
        JsonObject constants = seed.getAsJsonObject("referral_constants");
        JsonArray list = new JsonArray();
        for (User other : users.values()) {
            if (other.referrerId != null && other.referrerId == u.id) {
                JsonObject o = new JsonObject();
                o.addProperty("referrer_bonus", other.referralRewarded ? constants.get("referred_friend_earn_bonus").getAsInt() : 0);
                o.addProperty("fullname", other.fullname.isEmpty() ? other.email.replaceAll("@.*", "") : other.fullname);
                o.addProperty("created_on", iso(other.createdOn));
                o.addProperty("status", other.referralRewarded ? "completed" : "pending");
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("referral_code", u.referralCode);
        data.addProperty("referral_link", r.baseUrl() + "join?ref=" + u.referralCode);
        data.add("referral_messages_values", constants.deepCopy());
        data.add("referrals", list);
        return data;
    }

    synchronized JsonObject bonuses(User u) {
        long now = System.currentTimeMillis();
        long weekStart = weekStart(now);
        double[] week = weekFigures(u, weekStart);
        JsonArray current = new JsonArray();
        for (JsonElement e : arr(seed, "bonus_tiers")) {
            JsonObject tier = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("bonus_id", (int) (weekStart / WEEK) * 10 + tier.get("tier").getAsInt());
            o.addProperty("accuracy", (float) week[0]);
            o.addProperty("earning", String.format(Locale.US, "%.4f", week[1]));
            o.addProperty("start_date", iso(weekStart));
            o.addProperty("end_date", iso(weekStart + WEEK));
            o.addProperty("bonus_amount", tier.get("bonus_amount").getAsString());
            o.addProperty("accuracy_requirement", tier.get("accuracy_requirement").getAsString());
            o.addProperty("earnings_requirement", tier.get("earnings_requirement").getAsString());
            o.addProperty("tier", tier.get("tier").getAsInt());
            o.addProperty("status", tierMet(tier, week) ? "achieved" : "in_progress");
            current.add(o);
        }
        JsonArray history = new JsonArray();
        for (long start = weekStart - WEEK; start >= weekStart(u.createdOn); start -= WEEK) {
            double[] past = weekFigures(u, start);
            if (past[2] == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("accuracy", String.format(Locale.US, "%.2f", past[0]));
            o.addProperty("earnings", String.format(Locale.US, "%.4f", past[1]));
            o.addProperty("bonus", String.format(Locale.US, "%.2f", weekBonus(past)));
            o.addProperty("start_date", iso(start));
            o.addProperty("end_date", iso(start + WEEK));
            history.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("current_bonus", current);
        data.add("bonus_history", history);
        data.add("bonus_constants", seed.getAsJsonObject("bonus_constants").deepCopy());
        return data;
    }

    // ---- progress and inbox -----------------------------------------------------------------

    synchronized JsonObject leaderboard(User u, Req r) {
        String frequency = r.query.getOrDefault("frequency", "all");
        long now = System.currentTimeMillis();
        long from;
        if ("daily".equals(frequency)) {
            from = now - now % DAY;
        } else if ("weekly".equals(frequency)) {
            from = weekStart(now);
        } else if ("all".equals(frequency)) {
            from = 0;
        } else {
            throw new Fail(400, "frequency must be daily, weekly or all");
        }
        List<Object[]> rows = new ArrayList<>();
        for (User other : users.values()) {
            settle(other);
            double earned = 0;
            long tasks = 0;
            for (Credit c : other.credits) {
                earned += c.time >= from && "work".equals(c.type) ? c.amount : 0;
            }
            for (Judgement j : other.judgements) {
                tasks += j.time >= from ? 1 : 0;
            }
            if (tasks > 0 || earned > 0) {
                rows.add(new Object[]{other, earned, tasks});
            }
        }
        rows.sort((a, b) -> {
            int byEarnings = Double.compare((Double) b[1], (Double) a[1]);
            return byEarnings != 0 ? byEarnings : Long.compare((Long) b[2], (Long) a[2]);
        });
        JsonArray table = new JsonArray();
        int myRank = 0;
        for (int i = 0; i < rows.size(); i++) {
            User other = (User) rows.get(i)[0];
            if (other.id == u.id) {
                myRank = i + 1;
            }
            if (i < 50) {
                JsonObject o = new JsonObject();
                o.addProperty("rank", i + 1);
                o.addProperty("name", other.fullname.isEmpty() ? other.email.replaceAll("@.*", "") : other.fullname);
                o.addProperty("earnings", (float) round((Double) rows.get(i)[1], 4));
                o.addProperty("tasks", (Long) rows.get(i)[2]);
                o.addProperty("moderator_id", other.id);
                table.add(o);
            }
        }
        JsonObject board = new JsonObject();
        board.addProperty("rank", myRank);
        board.add("table", table);
        return wrap("leaderboard", board);
    }

    synchronized JsonObject stats(User u, Req r) {
        int offset = (int) parseLong(r.query.getOrDefault("offset", "0"), "offset");
        int limit = (int) parseLong(r.query.getOrDefault("limit", "20"), "limit");
        Map<Long, List<Judgement>> byJob = new LinkedHashMap<>();
        for (Judgement j : u.judgements) {
            byJob.computeIfAbsent(j.jobId, k -> new ArrayList<>()).add(j);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, List<Judgement>> e : byJob.entrySet()) {
            double[] figures = figures(e.getValue());
            long last = 0;
            for (Judgement j : e.getValue()) {
                last = Math.max(last, j.time);
            }
            double earned = 0;
            for (Credit c : u.credits) {
                earned += c.jobId == e.getKey() && "work".equals(c.type) ? c.amount : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", seedJob(e.getKey()).get("title").getAsString());
            o.addProperty("job_id", e.getKey());
            o.addProperty("accuracy", figures[0]);
            o.addProperty("last_active", iso(last));
            o.addProperty("total_count", e.getValue().size());
            o.addProperty("total_earnings", round(earned, 6));
            list.add(o);
        }
        list.sort((a, b) -> b.get("last_active").getAsString().compareTo(a.get("last_active").getAsString()));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && page.size() < limit; i++) {
            page.add(list.get(i));
        }
        return wrap("stats", page);
    }

    synchronized JsonObject timeseries(User u, Req r) {
        long start = day(r.query.get("start_time"), "start_time");
        long end = day(r.query.get("end_time"), "end_time");
        long jobId = parseLong(r.query.getOrDefault("job_id", "0"), "job_id");
        if (end < start) {
            throw new Fail(400, "end_time is before start_time");
        }
        if (end - start > 366 * DAY) {
            throw new Fail(400, "The range may span one year at most.");
        }
        JsonArray items = new JsonArray();
        List<Judgement> all = new ArrayList<>();
        int experience = 0;
        for (Judgement j : u.judgements) {
            experience += j.time < start && (jobId <= 0 || j.jobId == jobId) ? 1 : 0;
        }
        double totalEarned = 0;
        for (long d = start; d <= end; d += DAY) {
            List<Judgement> today = new ArrayList<>();
            for (Judgement j : u.judgements) {
                if (j.time >= d && j.time < d + DAY && (jobId <= 0 || j.jobId == jobId)) {
                    today.add(j);
                }
            }
            double earned = 0;
            for (Credit c : u.credits) {
                if (c.time >= d && c.time < d + DAY && "work".equals(c.type) && (jobId <= 0 || c.jobId == jobId)) {
                    earned += c.amount;
                }
            }
            all.addAll(today);
            experience += today.size();
            totalEarned += earned;
            double[] f = figures(today);
            JsonObject o = new JsonObject();
            o.addProperty("accuracy", f[0]);
            o.addProperty("experience", experience);
            o.addProperty("total_count", today.size());
            o.addProperty("total_earnings", round(earned, 6));
            o.addProperty("stats_on", d / 1000);
            o.addProperty("confirmation_accepted", (int) f[1]);
            o.addProperty("confirmation_pending", (int) f[3]);
            o.addProperty("confirmation_rejected", (int) f[2]);
            items.add(o);
        }
        double[] f = figures(all);
        JsonObject summary = new JsonObject();
        summary.addProperty("accuracy", f[0]);
        summary.addProperty("experience", experience);
        summary.addProperty("total_count", all.size());
        summary.addProperty("total_earnings", round(totalEarned, 6));
        summary.addProperty("confirmation_accepted", (int) f[1]);
        summary.addProperty("confirmation_pending", (int) f[3]);
        summary.addProperty("confirmation_rejected", (int) f[2]);
        JsonObject data = wrap("stats", items);
        data.add("summary_stats", summary);
        return data;
    }

    /** The newest notifications first; a read shows them as seen from then on. */
    synchronized JsonObject notifications(User u, Req r) {
        int limit = (int) parseLong(r.query.getOrDefault("limit", "20"), "limit");
        int offset = (int) parseLong(r.query.getOrDefault("offset", "0"), "offset");
        JsonArray list = new JsonArray();
        for (int i = u.notes.size() - 1 - Math.max(0, offset); i >= 0 && list.size() < limit; i--) {
            list.add(note(u.notes.get(i)));
            u.notes.get(i).seen = true;
        }
        return wrap("notifications", list);
    }

    synchronized JsonObject markRead(User u, Req r) {
        JsonElement ids = r.el("notification_ids");
        if (ids == null || !ids.isJsonArray()) {
            throw new Fail(400, "notification ids are required");
        }
        boolean read = r.bool("read", true);
        Set<String> wanted = new HashSet<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            wanted.add(id.getAsString());
        }
        JsonArray changed = new JsonArray();
        for (Note n : u.notes) {
            if (wanted.contains(n.id)) {
                n.read = read;
                n.seen = true;
                changed.add(note(n));
            }
        }
        return wrap("notifications", changed);
    }

    synchronized JsonObject feedback(User u, long jobId, Req r) {
        JsonObject seedJob = seedJob(jobId);
        String text = r.str("feedback");
        String rating = r.need("rating");
        int stars = (int) parseLong(rating, "rating");
        if (stars < 0 || stars > 5) {
            throw new Fail(400, "rating must be between 0 and 5");
        }
        JsonObject f = new JsonObject();
        f.addProperty("job_id", jobId);
        f.addProperty("feedback", text == null ? "" : text);
        f.addProperty("rating", stars);
        f.addProperty("sent_on", iso(System.currentTimeMillis()));
        u.feedback.add(f);
        notify(u, "feedback", "Thank you for rating " + seedJob.get("title").getAsString() + " with " + stars + " stars.");
        return message("Thank you for your feedback.");
    }

    // ---- media --------------------------------------------------------------------------------

    synchronized Media upload(String id) {
        return uploads.get(id);
    }

    synchronized JsonObject seedImage(String id) {
        return seedImages.get(id);
    }

    /** The seed's terms text, served as the legal terms page. */
    String legalTerms() {
        return seed.getAsJsonObject("legal_terms").get("legal_terms").getAsString();
    }

    // ---- building the app's shapes -------------------------------------------------------------

    private JsonObject profile(User u, Req r) {
        settle(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("fullname", u.fullname);
        o.addProperty("address", u.address);
        o.addProperty("country", u.country);
        o.addProperty("language", u.language);
        o.addProperty("phone_number", u.phone);
        o.addProperty("terms_of_service", u.termsAcceptedOn == null ? null : iso(u.termsAcceptedOn));
        o.addProperty("created_on", iso(u.createdOn));
        o.addProperty("payout_threshold", u.payoutThreshold);
        if (u.paymentRegistered) {
            JsonObject payment = new JsonObject();
            payment.addProperty("id", u.paymentId);
            payment.addProperty("profile_id", u.id);
            payment.addProperty("email", u.paymentEmail);
            payment.addProperty("first_name", u.paymentFirstName);
            payment.addProperty("last_name", u.paymentLastName);
            o.add("payment", payment);
        }
        if (u.paypalLinkedOn != null) {
            JsonObject paypal = new JsonObject();
            paypal.addProperty("payment_auth_id", u.paypalAuthId);
            paypal.addProperty("created_on", iso(u.paypalLinkedOn));
            paypal.addProperty("moderator_id", String.valueOf(u.id));
            paypal.addProperty("paypal_email", u.paypalEmail);
            paypal.addProperty("paypal_verified", true);
            o.add("paypal_auth", paypal);
        }
        if (u.bitcoinAddress != null) {
            JsonObject bitcoin = new JsonObject();
            bitcoin.addProperty("payment_auth_id", u.bitcoinAuthId);
            bitcoin.addProperty("created_on", iso(u.bitcoinLinkedOn));
            bitcoin.addProperty("moderator_id", String.valueOf(u.id));
            bitcoin.addProperty("receiver_address", u.bitcoinAddress);
            o.add("bitcoin", bitcoin);
        }
        Map<String, Double> earned = earningsBreakdown(u);
        double total = 0;
        for (double v : earned.values()) {
            total += v;
        }
        double balance = balance(u);
        o.addProperty("total_tasks", u.judgements.size());
        o.addProperty("total_earnings", (float) round(total, 4));
        o.addProperty("balance", (float) round(balance, 4));
        o.addProperty("experience", u.judgements.size());
        JsonObject multipliers = new JsonObject();
        multipliers.add("categorization", multiplierInfo(u, "category"));
        multipliers.add("annotation", multiplierInfo(u, "bounding_box"));
        multipliers.add("transcription", multiplierInfo(u, "transcription"));
        o.add("multipliers", multipliers);
        o.addProperty("is_verified", u.signature != null && u.governmentId != null);
        o.add("earnings_breakdown", breakdown(earned));
        o.add("balance_breakdown", breakdown(balanceBreakdown(u)));
        Map<String, Double> paid = zero();
        for (Payout p : u.payouts) {
            if ("paid".equals(p.status)) {
                for (String type : CREDIT_TYPES) {
                    paid.put(type, paid.get(type) + p.breakdown.get(type));
                }
            }
        }
        o.add("paid_out_breakdown", breakdown(paid));
        User referrer = u.referrerId == null ? null : users.get(u.referrerId);
        o.addProperty("referrer", referrer == null ? null : referrer.referralCode);
        o.addProperty("payment_method", u.paymentMethod);
        o.addProperty("signature", u.signature);
        o.addProperty("signed_on", u.signedOn == null ? null : iso(u.signedOn));
        o.addProperty("proof_of_address", u.proofOfAddress);
        o.addProperty("government_id", u.governmentId);
        o.addProperty("payment_request_enabled", receiver(u) != null && balance > 0 && balance >= u.payoutThreshold);
        o.addProperty("state", "active");
        o.addProperty("ban_reason", "");
        o.addProperty("is_facebook_login", u.facebook);
        if (u.demographicInfo != null) {
            o.add("demographic_info", u.demographicInfo.deepCopy());
        }
        o.addProperty("show_onboarding", u.showOnboarding);
        return o;
    }

    private JsonObject multiplierInfo(User u, String format) {
        List<Judgement> done = new ArrayList<>();
        for (Judgement j : u.judgements) {
            if (format.equals(format(seedJob(j.jobId)))) {
                done.add(j);
            }
        }
        double[] f = figures(done);
        boolean judged = f[1] + f[2] > 0;
        double accuracyMultiplier = judged ? step(seed.getAsJsonObject("multipliers").getAsJsonArray("accuracy"), "accuracy", f[0]) : 1.0;
        double experienceMultiplier = step(seed.getAsJsonObject("multipliers").getAsJsonArray("experience"), "experience", done.size());
        JsonObject o = new JsonObject();
        o.addProperty("experience", String.valueOf(done.size()));
        if (judged) {
            o.addProperty("accuracy", f[0]);
        }
        o.addProperty("experience_multiplier", experienceMultiplier);
        o.addProperty("accuracy_multiplier", accuracyMultiplier);
        o.addProperty("total_multiplier", round(accuracyMultiplier * experienceMultiplier, 4));
        o.add("accuracy_breakdown", seed.getAsJsonObject("multipliers").getAsJsonArray("accuracy").deepCopy());
        o.add("experience_breakdown", seed.getAsJsonObject("multipliers").getAsJsonArray("experience").deepCopy());
        return o;
    }

    private double multiplier(User u, String format) {
        if (!"category".equals(format) && !"bounding_box".equals(format) && !"transcription".equals(format)) {
            return 1.0;
        }
        return multiplierInfo(u, format).get("total_multiplier").getAsDouble();
    }

    /** A job as the app reads it (TJob), with this user's state, lock and counts. */
    private JsonObject job(User u, long jobId) {
        JsonObject s = seedJob(jobId);
        JsonObject o = s.deepCopy();
        for (String hidden : new String[]{"tasks", "qualifier", "required_badge_ids", "legal_terms_required"}) {
            o.remove(hidden);
        }
        JsonArray required = new JsonArray();
        boolean locked = false;
        for (JsonElement id : arr(s, "required_badge_ids")) {
            required.add(badge(u, id.getAsLong()));
            locked |= !unlocked(u, id.getAsLong());
        }
        long now = System.currentTimeMillis();
        Long retry = u.retryAfter.get(jobId);
        String state;
        if (retry != null && retry > now) {
            state = "deactivated";
            o.addProperty("reactivation_date", iso(retry));
            o.addProperty("qualifier_reactivation_date", iso(retry));
        } else if (!locked && (u.activated.containsKey(jobId) || u.passedQualifiers.contains(jobId)
                || arr(s, "qualifier").size() == 0)) {
            // Open to work once unlocked and activated or its test passed (a job without a test needs none).
            state = "active";
        } else {
            state = "applied";
        }
        o.addProperty("state", state);
        o.addProperty("job_status", state);
        o.addProperty("locked", locked);
        o.addProperty("moderator_enabled", u.activated.containsKey(jobId));
        o.add("required_badges", required);
        Set<String> done = doneTasks(u);
        int available = 0;
        int mine = 0;
        for (JsonElement t : arr(s, "tasks")) {
            String id = t.getAsJsonObject().get("id").getAsString();
            available += done.contains(id) || u.skipped.contains(id) ? 0 : 1;
        }
        for (Judgement j : u.judgements) {
            mine += j.jobId == jobId ? 1 : 0;
        }
        o.addProperty("available_count", available);
        o.addProperty("has_tasks", available > 0);
        o.addProperty("experience", mine);
        defaults(o, "max_bounding_boxes", 1);
        defaults(o, "enqueue", 5);
        defaults(o, "dequeue", 1);
        defaults(o, "frontend_prefetch", 1);
        defaults(o, "max_instance_count", 1);
        defaults(o, "max_objects_per_judgement", 0); // 0: no limit, as the app reads it
        defaults(o, "file_upload_size_limit", 0);
        defaults(o, "file_upload_num_files_allowed_min", 0);
        defaults(o, "file_upload_num_files_allowed_max", 0);
        defaults(o, "difficulty", 1);
        defaults(o, "salary_per_qualifier", 0);
        for (String list : new String[]{"data_classes", "labels", "file_upload_accepted_file_types"}) {
            if (!o.has(list)) {
                o.add(list, new JsonArray());
            }
        }
        if (!o.has("labels") || o.getAsJsonArray("labels").size() == 0) {
            JsonArray labels = new JsonArray();
            for (JsonElement dc : arr(s, "data_classes")) {
                if (dc.getAsJsonObject().has("labels")) {
                    labels.add(dc.getAsJsonObject().get("labels").deepCopy());
                }
            }
            o.add("labels", labels);
        }
        return o;
    }

    private JsonObject badge(User u, long id) {
        JsonObject s = badges.get(id);
        JsonObject o = s.deepCopy();
        long jobId = s.get("qualification_job_id").getAsLong();
        Long retry = u.retryAfter.get(jobId);
        String state;
        if (unlocked(u, id)) {
            state = "unlocked";
        } else if (retry != null && retry > System.currentTimeMillis()) {
            state = "locked";
            o.addProperty("reactivation_date", iso(retry));
        } else {
            state = "available";
            for (JsonElement pre : arr(s, "prerequisite")) {
                if (!unlocked(u, pre.getAsLong())) {
                    state = "locked";
                }
            }
        }
        o.addProperty("state", state);
        return o;
    }

    private boolean unlocked(User u, long badgeId) {
        JsonObject b = badges.get(badgeId);
        return b != null && u.passedQualifiers.contains(b.get("qualification_job_id").getAsLong());
    }

    private JsonObject badgeOfJob(long jobId) {
        for (JsonObject b : badges.values()) {
            if (b.get("qualification_job_id").getAsLong() == jobId) {
                return b;
            }
        }
        return null;
    }

    /** Qualifier sections as TGuideline list; answers go into status_to_edit only as examples. */
    private JsonArray sections(JsonObject seedJob, Req r, boolean withAnswers) {
        JsonArray out = new JsonArray();
        for (JsonElement g : arr(seedJob, "qualifier")) {
            JsonObject section = g.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", section.get("id"));
            o.add("translations", section.get("translations").deepCopy());
            JsonArray tasks = new JsonArray();
            for (JsonElement p : arr(section, "practice_tasks")) {
                JsonObject practice = p.getAsJsonObject();
                JsonObject t = new JsonObject();
                copy(practice, t, "task_id", "label_data", "label_data_html", "text_data", "media_type", "static_objects",
                        "focus", "label_data_list", "task_description_translations");
                if (practice.has("image")) {
                    t.addProperty("media_url", r.baseUrl() + "media/seed/" + practice.get("task_id").getAsString() + ".png");
                }
                if (withAnswers && practice.has("answer")) {
                    t.add("status_to_edit", practice.get("answer").deepCopy());
                }
                tasks.add(t);
            }
            o.add("practice_tasks", tasks);
            out.add(o);
        }
        return out;
    }

    private JsonObject note(Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("title", n.title);
        o.addProperty("type", n.type);
        o.addProperty("link", n.link);
        o.addProperty("created_on", iso(n.createdOn));
        o.addProperty("read", n.read);
        o.addProperty("seen", n.seen);
        return o;
    }

    // ---- rules --------------------------------------------------------------------------------

    /** A job can be worked on when its badges are earned and no failed test is waiting. */
    private void requireOpen(User u, JsonObject seedJob) {
        long jobId = seedJob.get("job_id").getAsLong();
        for (JsonElement id : arr(seedJob, "required_badge_ids")) {
            if (!unlocked(u, id.getAsLong())) {
                throw new Fail(400, "This job needs the badge " + badges.get(id.getAsLong()).get("name").getAsString() + ".");
            }
        }
        Long retry = u.retryAfter.get(jobId);
        if (retry != null && retry > System.currentTimeMillis()) {
            throw new Fail(400, "This job is paused for you until " + iso(retry) + ".");
        }
    }

    private void validate(JsonObject seedJob, JsonArray status, boolean nothing) {
        String format = format(seedJob);
        if ("category".equals(format)) {
            Set<String> slugs = new HashSet<>();
            for (JsonElement dc : arr(seedJob, "data_classes")) {
                slugs.add(dc.getAsJsonObject().get("slug").getAsString());
            }
            if (status.size() == 0) {
                throw new Fail(400, "Choose at least one answer.");
            }
            if (status.size() > 1 && !bool(seedJob, "cat_allow_multiple")) {
                throw new Fail(400, "This job takes one answer per task.");
            }
            for (JsonElement s : status) {
                for (String part : s.getAsString().split("\\|")) {
                    if (!slugs.isEmpty() && !slugs.contains(part)) {
                        throw new Fail(400, "Unknown answer " + s.getAsString());
                    }
                }
            }
        } else if ("bounding_box".equals(format)) {
            if (status.size() > num(seedJob, "max_bounding_boxes", 1)) {
                throw new Fail(400, "Too many boxes for this job.");
            }
            if (nothing && status.size() > 0) {
                throw new Fail(400, "Boxes were sent with nothing to bound.");
            }
            for (JsonElement b : status) {
                if (!b.isJsonObject() || !b.getAsJsonObject().has("p1") || !b.getAsJsonObject().has("p2")) {
                    throw new Fail(400, "Each box needs p1 and p2.");
                }
            }
        } else if ("transcription".equals(format)) {
            if (status.size() == 0 && !nothing) {
                throw new Fail(400, "Type the text, or mark that there is nothing to transcribe.");
            }
        }
    }

    private List<Part> checkUploads(JsonObject seedJob, Req r) {
        List<Part> media = new ArrayList<>();
        for (Part p : r.files) {
            if (p.filename != null) {
                media.add(p);
            }
        }
        int min = (int) num(seedJob, "file_upload_num_files_allowed_min", 1);
        int max = (int) num(seedJob, "file_upload_num_files_allowed_max", 1);
        if (media.size() < Math.max(1, min) || (max > 0 && media.size() > max)) {
            throw new Fail(400, "Send between " + Math.max(1, min) + " and " + Math.max(1, max) + " files.");
        }
        double limit = num(seedJob, "file_upload_size_limit", 0);
        JsonArray types = arr(seedJob, "file_upload_accepted_file_types");
        for (Part p : media) {
            if (limit > 0 && p.data.length > limit * 1048576) {
                throw new Fail(400, p.filename + " is larger than " + (int) limit + " MB.");
            }
            boolean accepted = types.size() == 0;
            String kind = p.contentType == null ? "" : p.contentType.toLowerCase(Locale.ROOT);
            for (JsonElement t : types) {
                String type = t.getAsString().toLowerCase(Locale.ROOT);
                // The app's media types: "photo" (an image), "audio", "video".
                String main = "photo".equals(type) ? "image" : type.contains("/") ? type.substring(0, type.indexOf('/')) : type;
                accepted |= kind.equals(type) || kind.startsWith(main + "/")
                        || p.filename.toLowerCase(Locale.ROOT).endsWith("." + type.substring(type.indexOf('/') + 1));
            }
            if (!accepted) {
                throw new Fail(400, p.filename + " is not a file type this job accepts.");
            }
        }
        return media;
    }

    /** Whether an answer matches the known one, by the job's format. */
    private boolean matches(JsonObject seedJob, JsonArray answer, JsonArray status) {
        String format = format(seedJob);
        if ("bounding_box".equals(format)) {
            if (answer.size() != status.size()) {
                return false;
            }
            boolean labels = bool(seedJob, "bb_enable_labels");
            List<JsonObject> left = new ArrayList<>();
            for (JsonElement b : status) {
                left.add(b.getAsJsonObject());
            }
            for (JsonElement a : answer) {
                JsonObject best = null;
                double bestIou = 0.5;
                for (JsonObject b : left) {
                    double iou = iou(a.getAsJsonObject(), b);
                    boolean sameLabel = !labels || label(a.getAsJsonObject()).equals(label(b));
                    if (iou >= bestIou && sameLabel) {
                        best = b;
                        bestIou = iou;
                    }
                }
                if (best == null) {
                    return false;
                }
                left.remove(best);
            }
            return true;
        }
        if ("transcription".equals(format)) {
            String want = answer.size() == 0 ? "" : answer.get(0).getAsString().trim();
            String got = status.size() == 0 ? "" : status.get(0).getAsString().trim();
            if (!bool(seedJob, "transc_exact_match")) {
                want = want.replaceAll("\\s+", " ");
                got = got.replaceAll("\\s+", " ");
            }
            return bool(seedJob, "transc_ignore_case") ? want.equalsIgnoreCase(got) : want.equals(got);
        }
        Set<String> want = new HashSet<>();
        Set<String> got = new HashSet<>();
        for (JsonElement a : answer) {
            want.add(a.getAsString());
        }
        for (JsonElement s : status) {
            got.add(s.getAsString());
        }
        return want.equals(got);
    }

    private static String label(JsonObject box) {
        if (box.has("slug") && !box.get("slug").isJsonNull()) {
            return box.get("slug").getAsString();
        }
        return box.has("label") && !box.get("label").isJsonNull() ? box.get("label").getAsString() : "";
    }

    private static double iou(JsonObject a, JsonObject b) {
        double[] ra = rect(a);
        double[] rb = rect(b);
        double w = Math.min(ra[2], rb[2]) - Math.max(ra[0], rb[0]);
        double h = Math.min(ra[3], rb[3]) - Math.max(ra[1], rb[1]);
        if (w <= 0 || h <= 0) {
            return 0;
        }
        double inter = w * h;
        double union = (ra[2] - ra[0]) * (ra[3] - ra[1]) + (rb[2] - rb[0]) * (rb[3] - rb[1]) - inter;
        return union <= 0 ? 0 : inter / union;
    }

    /**
     * The boxes actually drawn in a bounding-box answer: the app sends one empty box, (0,0)-(0,0),
     * when there is nothing to box (BoundingBoxView.getBoxes), and that box bounds nothing.
     */
    private JsonArray drawn(JsonObject seedJob, JsonArray status) {
        if (!"bounding_box".equals(format(seedJob))) {
            return status;
        }
        JsonArray boxes = new JsonArray();
        for (JsonElement b : status) {
            boolean box = b.isJsonObject() && b.getAsJsonObject().has("p1") && b.getAsJsonObject().has("p2");
            double[] r = box ? rect(b.getAsJsonObject()) : null;
            if (!box || r[2] > r[0] || r[3] > r[1]) {
                boxes.add(b);
            }
        }
        return boxes;
    }

    /** A box's corners as fractions of the picture (points are divided by width and height). */
    private static double[] rect(JsonObject box) {
        double width = box.has("width") ? box.get("width").getAsDouble() : 1.0;
        double height = box.has("height") ? box.get("height").getAsDouble() : 1.0;
        JsonObject p1 = box.getAsJsonObject("p1");
        JsonObject p2 = box.getAsJsonObject("p2");
        double x1 = p1.get("x").getAsDouble() / width;
        double y1 = p1.get("y").getAsDouble() / height;
        double x2 = p2.get("x").getAsDouble() / width;
        double y2 = p2.get("y").getAsDouble() / height;
        return new double[]{Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)};
    }

    /** accuracy, accepted, rejected, pending of some judgements (accuracy over known answers). */
    private static double[] figures(List<Judgement> list) {
        double accepted = 0;
        double rejected = 0;
        double pending = 0;
        for (Judgement j : list) {
            if (j.correct == null) {
                pending++;
            } else if (j.correct) {
                accepted++;
            } else {
                rejected++;
            }
        }
        double accuracy = accepted + rejected == 0 ? 0 : accepted / (accepted + rejected);
        return new double[]{accuracy, accepted, rejected, pending};
    }

    /** The user's accuracy, work earnings and task count in the week starting at start. */
    private double[] weekFigures(User u, long start) {
        List<Judgement> week = new ArrayList<>();
        for (Judgement j : u.judgements) {
            if (j.time >= start && j.time < start + WEEK) {
                week.add(j);
            }
        }
        double earned = 0;
        for (Credit c : u.credits) {
            earned += "work".equals(c.type) && c.time >= start && c.time < start + WEEK ? c.amount : 0;
        }
        return new double[]{figures(week)[0], earned, week.size()};
    }

    private boolean tierMet(JsonObject tier, double[] week) {
        double minAccuracy = seed.getAsJsonObject("bonus_constants").get("weekly_bonus_min_accuracy_thresold").getAsDouble() / 100.0;
        return week[0] >= minAccuracy
                && week[0] >= Double.parseDouble(tier.get("accuracy_requirement").getAsString())
                && week[1] >= Double.parseDouble(tier.get("earnings_requirement").getAsString());
    }

    /** The bonus of the best tier met in a week, capped by the weekly limit. */
    private double weekBonus(double[] week) {
        double best = 0;
        for (JsonElement e : arr(seed, "bonus_tiers")) {
            if (tierMet(e.getAsJsonObject(), week)) {
                best = Math.max(best, Double.parseDouble(e.getAsJsonObject().get("bonus_amount").getAsString()));
            }
        }
        return Math.min(best, seed.getAsJsonObject("bonus_constants").get("weekly_bonus_limit").getAsDouble());
    }

    /**
     * Brings derived credits up to date: the bonus of each finished week, and the referral bonus
     * once a referred user has earned enough.
     */
    private void settle(User u) {
        long thisWeek = weekStart(System.currentTimeMillis());
        for (long start = weekStart(u.createdOn); start < thisWeek; start += WEEK) {
            if (u.settledWeeks.contains(start)) {
                continue;
            }
            u.settledWeeks.add(start);
            double bonus = weekBonus(weekFigures(u, start));
            if (bonus > 0) {
                u.credits.add(new Credit("bonus", bonus, start + WEEK, 0));
                notify(u, "bonus", String.format(Locale.US, "Your weekly bonus of $%.2f was added to your balance.", bonus));
            }
        }
        if (u.referrerId != null && !u.referralRewarded) {
            JsonObject constants = seed.getAsJsonObject("referral_constants");
            double work = earningsBreakdown(u).get("work");
            User referrer = users.get(u.referrerId);
            // The bonus comes with the referred user's first earnings, once they reach the minimum.
            if (referrer != null && work > 0 && work >= constants.get("referred_friend_min_earn").getAsDouble()) {
                u.referralRewarded = true;
                long now = System.currentTimeMillis();
                referrer.credits.add(new Credit("referrer", constants.get("referred_friend_earn_bonus").getAsDouble(), now, 0));
                u.credits.add(new Credit("referree", constants.get("friend_bonus").getAsDouble(), now, 0));
                notify(referrer, "referral", "Your referral bonus was added to your balance.");
                notify(u, "referral", "Your welcome bonus was added to your balance.");
            }
        }
    }

    private void pay(User u, Payout p) {
        long now = System.currentTimeMillis();
        String[] to = receiver(u);
        JsonObject server = seed.getAsJsonObject("server");
        p.paidTo = to[0];
        p.updatedOn = now;
        JsonObject tx = new JsonObject();
        tx.addProperty("transaction_id", "TX" + hex(6).toUpperCase(Locale.ROOT));
        tx.addProperty("amount", (float) p.amount);
        tx.addProperty("currency", server.get("currency").getAsString());
        tx.addProperty("receiver", to[0]);
        tx.addProperty("recipient_type", to[1]);
        if ("true".equals(to[2])) {
            p.status = "paid";
            p.paidOn = now;
            tx.addProperty("transaction_status", "SUCCESS");
            tx.addProperty("note", server.get("transaction_note").getAsString());
            notify(u, "payment", String.format(Locale.US, "$%.2f was sent to %s.", p.amount, to[0]));
        } else {
            p.status = "failed";
            tx.addProperty("transaction_status", "FAILED");
            tx.addProperty("note", "the PayPal account " + to[0] + " is not linked yet; link it and retry.");
            notify(u, "payment", String.format(Locale.US, "Your payment of $%.2f failed.", p.amount));
        }
        p.transaction = tx;
    }

    /** Where payouts go: receiver, recipient type, and "true" when it can be paid to now. */
    private static String[] receiver(User u) {
        if ("bitcoin".equals(u.paymentMethod) && u.bitcoinAddress != null) {
            return new String[]{u.bitcoinAddress, "BITCOIN_ADDRESS", "true"};
        }
        if ("paypal".equals(u.paymentMethod)) {
            if (u.paypalLinkedOn != null) {
                return new String[]{u.paypalEmail, "EMAIL", "true"};
            }
            if (u.paymentRegistered) {
                return new String[]{u.paymentEmail, "EMAIL", "false"};
            }
        }
        return null;
    }

    private Map<String, Double> earningsBreakdown(User u) {
        Map<String, Double> m = zero();
        for (Credit c : u.credits) {
            m.put(c.type, m.get(c.type) + c.amount);
        }
        return m;
    }

    private Map<String, Double> balanceBreakdown(User u) {
        Map<String, Double> m = earningsBreakdown(u);
        for (Payout p : u.payouts) {
            for (String type : CREDIT_TYPES) {
                m.put(type, m.get(type) - p.breakdown.get(type));
            }
        }
        return m;
    }

    private double balance(User u) {
        double sum = 0;
        for (double v : balanceBreakdown(u).values()) {
            sum += v;
        }
        return Math.max(0, round(sum, 6));
    }

    private static Map<String, Double> zero() {
        Map<String, Double> m = new LinkedHashMap<>();
        for (String type : CREDIT_TYPES) {
            m.put(type, 0.0);
        }
        return m;
    }

    private static JsonObject breakdown(Map<String, Double> m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Double> e : m.entrySet()) {
            o.addProperty(e.getKey(), (float) round(e.getValue(), 4));
        }
        return o;
    }

    private void credit(User u, String type, double amount, long jobId) {
        u.credits.add(new Credit(type, amount, System.currentTimeMillis(), jobId));
    }

    private void notify(User u, String type, String title) {
        Note n = new Note();
        n.type = type;
        n.title = title;
        n.createdOn = System.currentTimeMillis();
        u.notes.add(n);
    }

    private Set<String> doneTasks(User u) {
        Set<String> done = new HashSet<>();
        for (Judgement j : u.judgements) {
            done.add(j.taskId);
        }
        return done;
    }

    private String store(Part p, Req r) {
        String id = hex(12);
        uploads.put(id, new Media(p.contentType == null ? "application/octet-stream" : p.contentType, p.data));
        return r.baseUrl() + "media/up/" + id;
    }

    /** Takes the name, address and phone that a sign-up or profile form sends. */
    private static void copyContact(User u, Req r) {
        if (r.str("fullname") != null) {
            u.fullname = r.str("fullname");
        }
        if (r.str("address") != null) {
            u.address = r.str("address");
        }
        if (r.str("phone_number") != null) {
            u.phone = r.str("phone_number");
        }
    }

    private User newUser(String email, String password, String language, long createdOn) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        u.salt = hex(8);
        u.passwordHash = password == null ? null : hash(u.salt, password);
        u.language = language == null ? "en" : language;
        u.createdOn = createdOn;
        u.payoutThreshold = seed.getAsJsonObject("server").get("default_payout_threshold").getAsInt();
        u.referralCode = "HIVE" + u.id + hex(2).toUpperCase(Locale.ROOT);
        users.put(u.id, u);
        return u;
    }

    private User findByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private boolean isBanned(String country) {
        for (JsonElement e : seed.getAsJsonArray("banned_countries")) {
            if (e.getAsString().equalsIgnoreCase(country.trim())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject seedJob(long jobId) {
        JsonObject job = jobs.get(jobId);
        if (job == null) {
            throw new Fail(404, "No job " + jobId);
        }
        return job;
    }

    private boolean jobId(String practiceTaskId, JsonObject seedJob) {
        for (JsonElement g : arr(seedJob, "qualifier")) {
            for (JsonElement p : arr(g.getAsJsonObject(), "practice_tasks")) {
                if (practiceTaskId.equals(p.getAsJsonObject().get("task_id").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String format(JsonObject seedJob) {
        return seedJob.get("status_format").getAsString();
    }

    private static double step(JsonArray steps, String key, double value) {
        double m = 1.0;
        for (JsonElement e : steps) {
            if (value >= e.getAsJsonObject().get(key).getAsDouble()) {
                m = e.getAsJsonObject().get("multiplier").getAsDouble();
            }
        }
        return m;
    }

    // ---- small helpers --------------------------------------------------------------------------

    static JsonObject message(String text) {
        JsonObject inner = new JsonObject();
        inner.addProperty("status_code", 0);
        inner.addProperty("message", text);
        inner.add("data", new JsonObject());
        return inner;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static double num(JsonObject o, String name, double fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
    }

    private static void defaults(JsonObject o, String name, Number value) {
        if (!o.has(name) || o.get(name).isJsonNull()) {
            o.addProperty(name, value);
        }
    }

    private static void copy(JsonObject from, JsonObject to, String... names) {
        for (String name : names) {
            if (from.has(name)) {
                to.add(name, from.get(name).deepCopy());
            }
        }
    }

    private static long parseLong(String text, String name) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, name + " must be a number");
        }
    }

    private static double round(Double value, int places) {
        double scale = Math.pow(10, places);
        return value == null ? 0 : Math.round(value * scale) / scale;
    }

    private static long weekStart(long time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        c.setTimeInMillis(time - time % DAY);
        int shift = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return c.getTimeInMillis() - shift * DAY;
    }

    private static long day(String text, String name) {
        if (text == null) {
            throw new Fail(400, name + " is required");
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        try {
            return f.parse(text).getTime();
        } catch (ParseException e) {
            throw new Fail(400, name + " must be a date as yyyy-MM-dd");
        }
    }

    static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static long parse(String iso) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(iso).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in seed: " + iso, e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            byte[] out = d.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : out) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
