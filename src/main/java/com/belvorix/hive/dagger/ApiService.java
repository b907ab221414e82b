/*
 * Declares the app's HTTP endpoints for Retrofit, each abstract method mapping to a path relative
 * to the base URL. @Body objects are serialized as JSON, while @Query, @Path, @Field and @Part
 * arguments go into the URL, form or multipart body. Every call returns an RxJava Single, which
 * sends nothing until subscribed and then emits the parsed response or an error. The default
 * methods add no requests: they fill in fixed arguments (page size, multi_language, abridged, feed
 * limit) or forward under other names to annotated methods. Several endpoints are reached by more
 * than one method, differing in body encoding or in the type the response is parsed into.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.entity.AnnouncementResponse;
import com.belvorix.hive.entity.BBBadgeTaskStatusResponse;
import com.belvorix.hive.entity.BadgeTaskResultRequest;
import com.belvorix.hive.entity.BadgeTaskResultResponse;
import com.belvorix.hive.entity.BadgeTaskStatusResponse;
import com.belvorix.hive.entity.BannedCountryResponse;
import com.belvorix.hive.entity.BaseResponse;
import com.belvorix.hive.entity.BitcoinUnlinkRequest;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.entity.ChangeEmailSettingsRequest;
import com.belvorix.hive.entity.ChangePasswordRequest;
import com.belvorix.hive.entity.ContactUsRequest;
import com.belvorix.hive.entity.DemographicInfoRequest;
import com.belvorix.hive.entity.EmailSettingsResponse;
import com.belvorix.hive.entity.FbLoginRequest;
import com.belvorix.hive.entity.FcmTokenRequest;
import com.belvorix.hive.entity.FeedbackRequest;
import com.belvorix.hive.entity.ForgotPasswordRequest;
import com.belvorix.hive.entity.GetBadgeQualifiersResponse;
import com.belvorix.hive.entity.GetBadgesResponse;
import com.belvorix.hive.entity.GetJobResponse;
import com.belvorix.hive.entity.GetTasksResponse;
import com.belvorix.hive.entity.GuidelinesResponse;
import com.belvorix.hive.entity.JobsResponse;
import com.belvorix.hive.entity.LeaderboardResponse;
import com.belvorix.hive.entity.LoginRequest;
import com.belvorix.hive.entity.NotificationReadRequest;
import com.belvorix.hive.entity.NotificationResponse;
import com.belvorix.hive.entity.PaypalLinkRequest;
import com.belvorix.hive.entity.PaypalUnlinkRequest;
import com.belvorix.hive.entity.PayrollResponse;
import com.belvorix.hive.entity.ReferralResponse;
import com.belvorix.hive.entity.RegisterPaypalRequest;
import com.belvorix.hive.entity.RegisterRequest;
import com.belvorix.hive.entity.RegisterRequestV2;
import com.belvorix.hive.entity.RegisterResponse;
import com.belvorix.hive.entity.RequestPaymentResponse;
import com.belvorix.hive.entity.RetryPaymentResponse;
import com.belvorix.hive.entity.SendBBBadgeTaskStatusRequest;
import com.belvorix.hive.entity.SendBBTaskStatusRequest;
import com.belvorix.hive.entity.SendBadgeTaskStatusRequest;
import com.belvorix.hive.entity.SendTaskStatusRequest;
import com.belvorix.hive.entity.SendTranscriBadgeTaskStatusRequest;
import com.belvorix.hive.entity.SendTranscriptionTaskStatusRequest;
import com.belvorix.hive.entity.StatDetailsResponse;
import com.belvorix.hive.entity.StatGraphDetailsResponse;
import com.belvorix.hive.entity.TBonus;
import com.belvorix.hive.entity.TProfileWrapper;
import com.belvorix.hive.entity.TReferralValues;
import com.belvorix.hive.entity.TokenResponse;
import com.belvorix.hive.entity.TranscriBadgeTaskStatusResponse;
import com.belvorix.hive.entity.UpdateBitcoinRequest;
import com.belvorix.hive.entity.UpdateProfileRequest;
import com.belvorix.hive.entity.UpdateProfileResponse;
import com.belvorix.hive.entity.UploadTaskStatusResponse;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import org.json.JSONObject;

public interface ApiService {

    /**
     * Declared as ResponseBody, so the caller gets the raw body and reads the time out of it
     * itself.
     */
    @GET("time")
    Single<ResponseBody> getServerTime();

    @POST("user/login/")
    Single<TokenResponse> login(@Body LoginRequest userLoginRequest);

    @POST("user/login_with_facebook/")
    Single<TokenResponse> loginWithFacebook(@Body FbLoginRequest loginRequest);

    /**
     * Same path as registerV2; the two differ only in which request class is serialized into the
     * JSON body.
     */
    @POST("user/register/")
    Single<RegisterResponse> register(@Body RegisterRequest registerRequest);

    @POST("user/register/")
    Single<RegisterResponse> registerV2(@Body RegisterRequestV2 registerRequest);

    /**
     * To get the profile details of Hive user.
     */
    @GET("user/profile/")
    Single<TProfileWrapper> getProfile();

    /**
     * Update the registered firebase token to Hive
     */

    @PUT("notifications/mobile/fcm")
    Single<BaseResponse<JSONObject>> updateFcmToken(@Body FcmTokenRequest fcmTokenRequest);
    /**
     * Delete the registered firebase token from Hive backend
     */
    @HTTP(method = "DELETE", path = "notifications/mobile/fcm", hasBody = true)
    Single<BaseResponse<JSONObject>> deleteFcmToken(@Header("authorization") String authorization, @Body FcmTokenRequest fcmTokenRequest);

    /**
     * Sends show_onboarding as a form field rather than JSON. updateProfile,
     * updateProfileWithFiles and updateDemographicInfo post to this same path with JSON or
     * multipart bodies, and all answer with UpdateProfileResponse.
     */
    @FormUrlEncoded
    @POST("user/profile/")
    Single<UpdateProfileResponse> updateOnboardingFlag(@Field("show_onboarding") boolean shouldShowOnboarding);

    @POST("user/profile/")
    Single<UpdateProfileResponse> updateProfile(@Body UpdateProfileRequest updateProfileRequest);

    @GET("user/email/")
    Single<EmailSettingsResponse> getEmailSettings();

    /**
     * Answers with EmailSettingsResponse, the same type getEmailSettings returns, so the caller
     * can show the settings straight from the reply.
     */
    @POST("user/email/")
    Single<EmailSettingsResponse> updateEmailSettings(@Body ChangeEmailSettingsRequest changeEmailRequest);

    /**
     * Takes three prebuilt parts, each carrying its own form name and content, so the caller
     * decides the field names and media types.
     */
    @Multipart
    @POST("user/profile/")
    Single<UpdateProfileResponse> updateProfileWithFiles(@Part MultipartBody.Part name, @Part MultipartBody.Part address, @Part MultipartBody.Part profileImage);

    @POST("user/update_password/")
    Single<BaseResponse<JSONObject>> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    @POST("user/forgot_password/")
    Single<BaseResponse<JSONObject>> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    @POST("user/contact_us/")
    Single<BaseResponse<JSONObject>> sendContactUs(@Body ContactUsRequest contactUsRequest);

    @GET("stats/stats/")
    Single<StatDetailsResponse> fetchStatDetails(@Query("offset") int offset, @Query("limit") int limit);
    // Uses the default page size of 20.
    default Single<StatDetailsResponse> fetchStatDetails(int offset) {
        // fetchStatDetails(40) sends offset=40&limit=20.
        return fetchStatDetails(offset, 20);
    }

    /**
     * The times are sent exactly as the caller formats them; nothing here converts them.
     */
    @GET("stats/timeseries/")
    Single<StatGraphDetailsResponse> getStatGraphDetails(@Query("start_time") String startTime, @Query("end_time") String endTime,@Query("job_id") long jobId);

    @GET("user/announcements/")
    Single<AnnouncementResponse> getAnnouncements();

    @GET("user/banned_countries/")
    Single<BannedCountryResponse> getBannedCountries();

    /*Referral*/
    @GET("referrals/")
    Single<ReferralResponse> getReferrals();

    @GET("referrals/constants")
    Single<TReferralValues> getReferralConstants();

    @POST("user/verify/send")
    Single<BaseResponse<JSONObject>> sendVerificationEmail();

    /*Guidelines*/
    @GET("qualifier/{jobId}/real/")
    Single<GuidelinesResponse<String>> getCatGuidelines(@Path("jobId") long jobId,@Query("multi_language") boolean multilanguage);
    /**
     * getCatGuidelines(12) sends qualifier/12/real/?multi_language=true.
     */
    default Single<GuidelinesResponse<String>> getCatGuidelines(long jobId) {
        return getCatGuidelines(jobId, true);
    }

    /**
     * Same request as getCatGuidelines; only the type argument of GuidelinesResponse differs, Box
     * instead of String, and that tells Gson how to parse the generic part.
     */
    @GET("qualifier/{jobId}/real/")
    Single<GuidelinesResponse<Box>> getBBGuidelines(@Path("jobId") long jobId,@Query("multi_language") boolean multilanguage);
    default Single<GuidelinesResponse<Box>> getBBGuidelines(long jobId) {
        return getBBGuidelines(jobId, true);
    }

    /*Badge task*/
    @GET("qualifier/{jobId}/qualifier/")
    Single<GetBadgeQualifiersResponse<String>> getBadgeQualifiers(@Path("jobId") long jobId,@Query("multi_language") boolean multilanguage);

    /**
     * This path lacks the trailing slash that getBadgeQualifiers and getBadgeQualifierList have,
     * and the response is parsed with Box instead of String.
     */
    @GET("qualifier/{jobId}/qualifier")
    Single<GetBadgeQualifiersResponse<Box>> getBadgeQualifierBoxes(@Path("jobId") long jobId,@Query("multi_language") boolean multilanguage);

    /**
     * Same path, query and response type as getBadgeQualifiers.
     */
    @GET("qualifier/{jobId}/qualifier/")
    Single<GetBadgeQualifiersResponse<String>> getBadgeQualifierList(@Path("jobId") long jobId,@Query("multi_language") boolean multilanguage);

    @POST("qualifier/{jobId}/")
    Single<BadgeTaskResultResponse> submitBadgeTaskResult(@Path("jobId") long jobId, @Body BadgeTaskResultRequest request);

    /*Onboarding*/
    @POST("user/profile/")
    Single<UpdateProfileResponse> updateDemographicInfo(@Body DemographicInfoRequest demographicInfoRequest);

    /**
     * Sends one file part plus text parts from the map, each named by its map key.
     * uploadPracticeTasks sends a list of file parts instead.
     */
    @Multipart
    @POST("practice/")
    Single<UploadTaskStatusResponse> uploadPracticeTask(@Part MultipartBody.Part file, @PartMap HashMap<String, RequestBody> body);

    @Multipart
    @POST("practice/")
    Single<UploadTaskStatusResponse> uploadPracticeTasks(@Part List<MultipartBody.Part> file, @PartMap HashMap<String, RequestBody> body);

    /**
     * Multipart variants of the moderation/status/ POST. sendTaskStatus, sendBBTaskStatus and
     * sendTranscriptionTaskStatus post JSON bodies to the same path.
     */
    @Multipart
    @POST("moderation/status/")
    Single<BaseResponse<JSONObject>> uploadModerationStatuses(@Part List<MultipartBody.Part> file, @PartMap HashMap<String, RequestBody> body);

    @Multipart
    @POST("moderation/status/")
    Single<BaseResponse<JSONObject>> uploadModerationStatus(@Part MultipartBody.Part file, @PartMap HashMap<String, RequestBody> body);
    
    @POST("moderation/status/")
    Single<BaseResponse<JSONObject>> sendTaskStatus(@Body SendTaskStatusRequest sendTaskStatusRequest);

    @POST("moderation/status/")
    Single<BaseResponse<JSONObject>> sendBBTaskStatus(@Body SendBBTaskStatusRequest sendBBTaskStatusRequest);

    /**
     * JSON posts to practice/, the path the multipart uploadPracticeTask uses. Each request class
     * is paired with its own response class.
     */
    @POST("practice/")
    Single<BadgeTaskStatusResponse> submitBadgeTaskStatus(@Body SendBadgeTaskStatusRequest sendBadgeTaskStatusRequest);

    @POST("practice/")
    Single<BBBadgeTaskStatusResponse> submitBBBadgeTaskStatus(@Body SendBBBadgeTaskStatusRequest sendBadgeTaskStatusRequest);

    @POST("practice/")
    Single<TranscriBadgeTaskStatusResponse> submitTranscriBadgeTaskStatus(@Body SendTranscriBadgeTaskStatusRequest sendBadgeTaskStatusRequest);

    /*Fast payments*/
    @POST("user/request_payment")
    Single<RequestPaymentResponse> requestPayment();

    @GET("payroll/")
    Single<PayrollResponse> getPayroll();

    /*Paypal*/
    @POST("user/payment/")
    Single<BaseResponse<JSONObject>> registerPaypal(@Body RegisterPaypalRequest request);

    /**
     * The response is declared as Object, so no specific class is asked of the converter.
     * linkBitcoin instead expects BaseResponse<JSONObject>.
     */
    @POST("user/auth_payment/paypal")
    Single<Object> linkPaypal(@Body PaypalLinkRequest paypalLinkRequest);

    @POST("user/unlink_payment/paypal")
    Single<Object> unlinkPaypal(@Body PaypalUnlinkRequest paypalUnlinkRequest);

    /*Bitcoin*/
    @POST("user/auth_payment/bitcoin")
    Single<BaseResponse<JSONObject>> linkBitcoin(@Body UpdateBitcoinRequest updateBitcoinRequest);

    @POST("user/unlink_payment/bitcoin")
    Single<Object> unlinkBitcoin(@Body BitcoinUnlinkRequest updateBitcoinRequest);

    @POST("moderation/status/")
    Single<BaseResponse<JSONObject>> sendTranscriptionTaskStatus(@Body SendTranscriptionTaskStatusRequest request);

    /*Jobs*/
    @GET("jobs/")
    Single<JobsResponse> fetchJobs(@Query("abridged") boolean abridged);
    // Fetches the abridged job list by default.
    default Single<JobsResponse> fetchJobs() {
        // fetchJobs() is the same as fetchJobs(true), sending abridged=true.
        return fetchJobs(true);
    }

    /**
     * getJob and getJobDetails differ only in the trailing slash on the path.
     */
    @GET("jobs/{jobId}")
    Single<GetJobResponse> getJob(@Path("jobId") long jobId);

    @GET("jobs/{jobId}/")
    Single<GetJobResponse> getJobDetails(@Path("jobId") long jobId);

    /**
     * Activates the job for this user before its tasks are fetched and answers with the job
     * itself, which the task screens then read (prefetch count, dequeue, labels).
     */
    @POST("jobs/{jobId}/activate/")
    Single<GetJobResponse> activateJob(@Path("jobId") long jobId);

    @GET("moderation/feed")
    Single<GetTasksResponse> getJobTasks(@Query("job_id") long jobId, @Query("limit") int limit);
    default Single<GetTasksResponse> getJobTasks(long jobId) {
        // getJobTasks(7) sends job_id=7&limit=1, so each call asks the feed for one task.
        return getJobTasks(jobId, 1);
    }

    /*Notifications*/
    @GET("notifications/")
    Single<NotificationResponse> getNotifications(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Posts to the path getNotifications reads with GET and answers with the same
     * NotificationResponse. getNotifications takes limit before offset, the reverse of
     * fetchStatDetails(offset, limit).
     */
    @POST("notifications/")
    Single<NotificationResponse> markNotificationsRead(@Body NotificationReadRequest readRequest);

    /*Feedback*/
    @POST("feedback/{jobId}/")
    Single<BaseResponse<JSONObject>> sendFeedback(@Path("jobId") long jobId, @Body FeedbackRequest feedbackRequest);

    /**
     * frequency is passed through as given, with no check on its value.
     */
    @GET("leaderboard/")
    Single<LeaderboardResponse> getLeaderboard(@Query("frequency") String frequency);

    @GET("user/bonuses")
    Single<TBonus> getBonuses();

    @GET("badges/")
    Single<GetBadgesResponse> getBadges();

    /**
     * payment_id is sent as a form field, not in a JSON body.
     */
    @FormUrlEncoded
    @POST("payment/update")
    Single<RetryPaymentResponse> retryPayment(@Field("payment_id") long paymentId);

    // Names the category test presenter (BadgeQuizPresenter) calls these requests by.

    default Single<GetBadgeQualifiersResponse<String>> badgeQualifiers(long jobId, boolean multilanguage) {
        // Forwards both arguments unchanged, so unlike getCatGuidelines(long) the caller must
        // supply multi_language.
        return getBadgeQualifiers(jobId, multilanguage);
    }

    /**
     * Forwards to getJobDetails, the path with a trailing slash, not to getJob.
     */
    default Single<GetJobResponse> jobDetails(long jobId) {
        return getJobDetails(jobId);
    }

    default Single<BadgeTaskStatusResponse> badgeTaskStatus(SendBadgeTaskStatusRequest request) {
        return submitBadgeTaskStatus(request);
    }

    /**
     * Keeps the argument order of submitBadgeTaskResult: the job id for the path, then the JSON
     * body.
     */
    default Single<BadgeTaskResultResponse> badgeTaskResults(long jobId, BadgeTaskResultRequest request) {
        return submitBadgeTaskResult(jobId, request);
    }

}
