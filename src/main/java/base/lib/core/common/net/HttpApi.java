/*
 * Builds and posts the form requests used after a QR code scan: code lookup, exam library, task,
 * class join and sign-in, and live info. Each method returns the RequestTask, and the result
 * arrives through the given callback.
 */
package base.lib.core.common.net;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.http.HttpCallback;
import app.http.RequestTask;
import app.network.header.ApiHeadersCallback;

/**
 * 扫码相关接口 (the requests of the QR code scanner). Sent like ApiRequests' requests: the
 * arguments as form fields under their parameter names, with the API headers.
 */
public class HttpApi {

    /**
     * Looks up what a scanned code's key refers to.
     */
    public static RequestTask getQrCodeInfo(String key, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.addParam("key", key);
        // No ApiEndpoints URL fits: path made the way ApiEndpoints makes the others
        return ApiRequests.postForm(ApiEndpoints.getFrontUrl() + "/qrCode/getQrCodeInfo", params, callback);
    }

    /**
     * examType is sent as an int field and libraryId as a long field.
     */
    public static RequestTask getExamLibraryActivities(int examType, long libraryId, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.putInt("examType", examType);
        params.addLongParam("libraryId", libraryId);
        return ApiRequests.postForm(ApiEndpoints.getQueryExamLibraryListUrl(), params, callback);
    }

    /**
     * Asks for a task's detail by its taskId.
     */
    public static RequestTask getTaskInfo(String taskId, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.addParam("taskId", taskId);
        return ApiRequests.postForm(ApiEndpoints.getTaskDetailUrl(), params, callback);
    }

    /**
     * Training-class join, with the class id sent as a string. joinProjectClass is the variant
     * that sends a long id to a different endpoint.
     */
    public static RequestTask joinClass(String classId, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.addParam("classId", classId);
        return ApiRequests.postForm(ApiEndpoints.getJoinTrainingClassesUrl(), params, callback);
    }

    /**
     * Sends both ids as string fields to the training-class sign-in endpoint.
     */
    public static RequestTask classSignIn(String signId, String classId, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.addParam("signId", signId);
        params.addParam("classId", classId);
        return ApiRequests.postForm(ApiEndpoints.getSignInTrainingClassUrl(), params, callback);
    }

    /**
     * Project-class join, with a numeric classId.
     */
    public static RequestTask joinProjectClass(long classId, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.addLongParam("classId", classId);
        return ApiRequests.postForm(ApiEndpoints.getJoinClassV2Url(), params, callback);
    }

    /**
     * Project-class sign-in, sending classId and signId as long fields.
     */
    public static RequestTask projectClassSignIn(long classId, long signId, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.addLongParam("classId", classId);
        params.addLongParam("signId", signId);
        return ApiRequests.postForm(ApiEndpoints.getSignInClassUrl(), params, callback);
    }

    /**
     * Posts the scanned id to the live check endpoint.
     */
    public static RequestTask getLiveVisitorInfo(String id, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.addParam("id", id);
        return ApiRequests.postForm(ApiEndpoints.getCheckAndGetLiveUrl(), params, callback);
    }

    /**
     * Asks for the short info of a live session by liveId.
     */
    public static RequestTask getLiveSimpleInfo(String liveId, HttpCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.addParam("liveId", liveId);
        return ApiRequests.postForm(ApiEndpoints.getLiveSimpleInfoUrl(), params, callback);
    }
}
