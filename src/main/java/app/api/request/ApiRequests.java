/*
 * Turns each named call into one started HTTP POST. Most public methods pick an ApiEndpoints URL
 * and pass alternating name/value arguments to post, postMp or postSp. These three differ only in
 * the header object they create, and all three hand off to send. send walks the pairs in argument
 * order: it writes text, longs and ints into that header object as form fields, turns lists and
 * arrays of plain values into JSON text, and holds back beans to become the JSON body. It then
 * builds a RequestTask and starts it before returning it. The general helpers at the top bypass
 * send and give prepared objects straight to RequestTask or DownloadWorker.
 */
package app.api.request;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import app.core.kit.common.http.params.HttpParams;
import app.http.DownloadWorker;
import app.http.RequestBody;
import app.http.RequestTask;
import app.http.ResponseCallback;
import app.network.header.ApiHeadersCallback;
import app.network.header.MpHeadersCallback;
import app.network.header.SpHeadersCallback;
import app.util.JsonUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求
 *
 * <p>Each method sends its arguments, under their parameter names, to the ApiEndpoints URL of its
 * job, with the headers app.network.header supplies: {@link ApiHeadersCallback} for the API host,
 * {@link MpHeadersCallback} for the message host and {@link SpHeadersCallback} for the streaming
 * host. Text and numbers go as form fields, lists of them as JSON text. A bean, or a list of
 * beans, goes as the JSON body (several as one object keyed by parameter name), and the other
 * arguments then go in the query string. The request runs off the main thread and reports to its
 * callback on the main thread (see {@link RequestTask}); the returned task can cancel it.</p>
 */
public class ApiRequests {

    // ---------- 通用请求 ----------

    public static RequestTask post(String url, HttpParams params, ResponseCallback callback) {
        // Each entry of the caller's HttpParams is copied into a fresh ApiHeadersCallback as a
        // text field. The copy is taken now, so entries added to the HttpParams after this loop do
        // not reach the request.
        ApiHeadersCallback body = new ApiHeadersCallback();
        for (Map.Entry<String, String> e : params.getParams().entrySet()) {
            body.addParam(e.getKey(), e.getValue());
        }
        // A null JSON argument means there is no body object, so every copied entry travels as a
        // form field.
        return new RequestTask(url, body, null, callback).start();
    }

    /**
     * Unlike post above, nothing is copied: the caller's own ApiHeadersCallback is the object
     * handed to RequestTask, together with a null JSON body.
     */
    public static RequestTask postForm(String url, ApiHeadersCallback params, ResponseCallback callback) {
        return new RequestTask(url, params, null, callback).start();
    }

    /**
     * Values are turned into text with String.valueOf, not JSON, so a nested list or bean arrives
     * in its toString form, whereas send would serialize it. Fields follow the map's iteration
     * order: a LinkedHashMap keeps insertion order and a HashMap gives no fixed order.
     */
    public static RequestTask postMap(String url, Map<String, ?> params, ResponseCallback callback) {
        ApiHeadersCallback body = new ApiHeadersCallback();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // A null value is passed on as a null field rather than as the four-letter text that
            // String.valueOf would give for null.
            body.addParam(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return new RequestTask(url, body, null, callback).start();
    }

    /**
     * The caller supplies both parts: query holds the fields and json the ready-made body text.
     * Passing null for json builds exactly the same RequestTask that postForm builds.
     */
    public static RequestTask postWithQuery(String url, ApiHeadersCallback query, String json, ResponseCallback callback) {
        return new RequestTask(url, query, json, callback).start();
    }

    /**
     * Goes through postMap, so every value in data is stringified with String.valueOf and none is
     * sent as JSON.
     */
    public static RequestTask postFormData(Map<String, ?> data, ResponseCallback callback) {
        return postMap(ApiEndpoints.getUpdateMyInfoUrl(), data, callback);
    }

    /**
     * The caller-built params object is reused as is, through postForm, with no JSON body.
     */
    public static RequestTask postRequest(ApiHeadersCallback params, ResponseCallback callback) {
        return postForm(ApiEndpoints.getVersionQueryUrl(), params, callback);
    }

    /**
     * 下载文件到 path; RequestCallBack gets onSuccess with the file, or onFailure, on the main
     * thread.
     */
    public static DownloadWorker downloadFile(String url, final String path, final RequestCallBack<File> callback) {
        // Bridges the xUtils RequestCallBack to this app's ResponseCallback through an anonymous
        // adapter that overrides only the two methods below. The worker is started before it is
        // returned, so the caller receives a download that is already running.
        return new DownloadWorker(url, path, new ResponseCallback() {
            @Override
            public void onBytesResponse(byte[] bytes) {
                // The bytes argument is not read. Success is reported as a ResponseInfo wrapping a
                // File for the same path given to DownloadWorker, so the receiver gets a location,
                // not the data.
                callback.onSuccess(new ResponseInfo<File>(new File(path)));
            }

            @Override
            public void onNetworkError(int code, String msg) {
                // The numeric code is dropped, and msg serves as both the HttpException message
                // and the failure text.
                callback.onFailure(new HttpException(msg), msg);
            }
        }).start();
    }

    /**
     * 下载文件到 path，带进度
     */
    public static DownloadWorker fetchFileInfo(String path, String url, ResponseCallback callback) {
        // The argument order is path then url, the reverse of DownloadWorker's constructor and of
        // downloadFile; swapping them at a call site would use the path as the URL. The caller's
        // callback gets DownloadWorker's events directly, with no adapter.
        return new DownloadWorker(url, path, callback).start();
    }

    // ---------- 接口 ----------

    public static RequestTask addFavorite(String objectId, String objectType,
            ResponseCallback callback) {
        // Both ids go as text form fields in this order; likeObject sends the identical pair to
        // the same endpoint.
        return post(ApiEndpoints.getCollectUrl(), callback,
                "objectId", objectId, "objectType", objectType);
    }

    /**
     * fetchObjectByType sends the identical request: same endpoint getter and the same two text
     * fields.
     */
    public static RequestTask cancelFavorite(String objectId, String objectType,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCancelCollectUrl(), callback,
                "objectId", objectId, "objectType", objectType);
    }

    /**
     * watchId is a primitive long, so it is boxed to Long and send routes it through addLongParam
     * rather than a text field.
     */
    public static RequestTask cancelLive(long watchId, ResponseCallback callback) {
        return post(ApiEndpoints.getLiveDetailUrl(), callback, "watchId", watchId);
    }

    /**
     * A null liveUserId is still added under its name, with a null value, because send checks for
     * null before any other type.
     */
    public static RequestTask cancelLiveUser(String liveUserId, ResponseCallback callback) {
        return post(ApiEndpoints.getMyLiveListUrl(), callback, "liveUserId", liveUserId);
    }

    /**
     * Three text fields in argument order: account, oldPassword, newPassword. The strings are
     * passed exactly as given.
     */
    public static RequestTask changePassword(String account, String oldPassword, String newPassword,
            ResponseCallback callback) {
        return post(ApiEndpoints.getResetPwdUrl(), callback,
                "account", account, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    /**
     * With a single text argument and no bean, the JSON body stays null and only the form field is
     * sent.
     */
    public static RequestTask checkMobile(String captchaKey, ResponseCallback callback) {
        return post(ApiEndpoints.getCaptchaUrl(), callback, "captchaKey", captchaKey);
    }

    /**
     * Mixes two encodings: ticket goes in as text via addParam, and awardResultId as a long via
     * addLongParam.
     */
    public static RequestTask claimAward(String ticket, long awardResultId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAwardResultUrl(), callback,
                "ticket", ticket, "awardResultId", awardResultId);
    }

    /**
     * A single text field; comment ids in this class are Strings, so they never take the long
     * path.
     */
    public static RequestTask deleteComment(String commentId, ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteBasicCourseCommentUrl(), callback,
                "commentId", commentId);
    }

    /**
     * libraryId is a String here and is sent as text, while removeLibrary and the other library
     * calls take a long and use addLongParam for the same field name.
     */
    public static RequestTask deleteLibraryById(String libraryId, ResponseCallback callback) {
        return post(ApiEndpoints.getDetailLibraryVoUrl(), callback, "libraryId", libraryId);
    }

    /**
     * One text field and no bean, so the request is form-only.
     */
    public static RequestTask deleteSubject(String subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteDiscussGroupSubjectUrl(), callback,
                "subjectId", subjectId);
    }

    /**
     * Uses postMp, so the request carries MpHeadersCallback headers instead of the API ones;
     * syncVersion is added as a long.
     */
    public static RequestTask downloadAttachment(long syncVersion, ResponseCallback callback) {
        return postMp(ApiEndpoints.getPickUpRedPointUrl(), callback, "syncVersion", syncVersion);
    }

    /**
     * Same shape as downloadAttachment, with message-host headers and one long syncVersion field,
     * sent to its own endpoint.
     */
    public static RequestTask downloadMaterial(long syncVersion, ResponseCallback callback) {
        return postMp(ApiEndpoints.getPickUpNotificationUrl(), callback,
                "syncVersion", syncVersion);
    }

    /**
     * Identical to startLottery: same endpoint, same three fields in the same order, with
     * lotteryId as a long and the other two as text.
     */
    public static RequestTask drawLottery(long lotteryId, String objectType, String objectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getStartAwardUrl(), callback,
                "lotteryId", lotteryId, "objectType", objectType, "objectId", objectId);
    }

    /**
     * One long field; for example endLive(42L, cb) adds watchId 42 through addLongParam.
     */
    public static RequestTask endLive(long watchId, ResponseCallback callback) {
        return post(ApiEndpoints.getFinishLiveUrl(), callback, "watchId", watchId);
    }

    /**
     * classId arrives as a String and is sent as text, unlike the class calls further down that
     * take it as a long.
     */
    public static RequestTask enrollClass(String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getJoinClassUrl(), callback, "classId", classId);
    }

    /**
     * liveId is boxed to Long and added with addLongParam; quitChatRoom sends the same single
     * field to its own endpoint.
     */
    public static RequestTask enterChatRoom(long liveId, ResponseCallback callback) {
        return post(ApiEndpoints.getJoinChatRoomUrl(), callback, "liveId", liveId);
    }

    /**
     * Counterpart of enterChatRoom, with the same single long liveId field.
     */
    public static RequestTask quitChatRoom(long liveId, ResponseCallback callback) {
        return post(ApiEndpoints.getQuitChatRoomUrl(), callback, "liveId", liveId);
    }

    /**
     * Single long liveId field with no JSON body.
     */
    public static RequestTask enterPlaybackLive(long liveId, ResponseCallback callback) {
        return post(ApiEndpoints.getEntryPlaybackLiveUrl(), callback, "liveId", liveId);
    }

    /**
     * Four text fields in argument order; a null among them is still added, with a null value.
     */
    public static RequestTask exchangeGoods(String objectType, String objectId, String objectName,
            String exchangeCode, ResponseCallback callback) {
        return post(ApiEndpoints.getSpendCoinForObjectUrl(), callback,
                "objectType", objectType, "objectId", objectId, "objectName", objectName,
                "exchangeCode", exchangeCode);
    }

    /**
     * No pairs are passed, so the varargs array is empty, the loop in send never runs and the JSON
     * body stays null. Only what ApiHeadersCallback itself carries goes out.
     */
    public static RequestTask fetchAccountInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getSearchWifiSignUrl(), callback);
    }

    /**
     * An empty request, built the same way as fetchAccountInfo.
     */
    public static RequestTask fetchAppVersionInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getAboutUsUrl(), callback);
    }

    /**
     * A List of Strings is not a bean, because isBean finds no bean element. The list is therefore
     * serialized with JsonUtils and sent as one text field, so two ids go as a single groupIds
     * field holding a JSON array. An empty list takes the same path.
     */
    public static RequestTask fetchByIdList(List<String> groupIds, ResponseCallback callback) {
        return post(ApiEndpoints.getChangeGroupsSortUrl(), callback, "groupIds", groupIds);
    }

    /**
     * classId is a String and is sent as text.
     */
    public static RequestTask fetchClassDetailById(String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getSignUserListUrl(), callback, "classId", classId);
    }

    /**
     * Same single text field as fetchClassDetailById, sent to a different endpoint.
     */
    public static RequestTask getSignStatisticsList(String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getSignStatisticsListUrl(), callback, "classId", classId);
    }

    /**
     * Two numeric encodings in one call: classId (long) goes via addLongParam and page (int) via
     * putInt.
     */
    public static RequestTask fetchClassPage(long classId, int page, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryQuestionListUrl(), callback,
                "classId", classId, "page", page);
    }

    /**
     * Both ids are longs and go through addLongParam; with no bean the request is form-only.
     */
    public static RequestTask fetchClassSubject(long classId, long subjectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getClassQnaQuestionDetailUrl(), callback,
                "classId", classId, "subjectId", subjectId);
    }

    /**
     * One long followed by three ints, each int boxed to Integer and written with putInt, in
     * argument order.
     */
    public static RequestTask fetchClassTypePage(long classId, int type, int pageIndex,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getRecentClassMindsUrl(), callback,
                "classId", classId, "type", type, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Paging here uses the field name pageNo; send writes each name exactly as the string literal
     * given, so the server sees pageNo, not pageIndex.
     */
    public static RequestTask fetchColumnRecords(long columnId, int pageNo, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCelebrityColumnStageListUrl(), callback,
                "columnId", columnId, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * A single text commentId.
     */
    public static RequestTask fetchCommentDetail(String commentId, ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteDiscussCommentUrl(), callback, "commentId", commentId);
    }

    /**
     * Two longs then two ints; the fields keep the order courseId, sectionId, pageNo, pageSize.
     */
    public static RequestTask fetchCourseSectionPage(long courseId, long sectionId, int pageNo,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getSectionCoursesV2Url(), callback,
                "courseId", courseId, "sectionId", sectionId, "pageNo", pageNo,
                "pageSize", pageSize);
    }

    /**
     * classId as a long, then two int paging fields.
     */
    public static RequestTask fetchCpqClassPage(long classId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqListUrl(), callback,
                "classId", classId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * levelItemId as a long, then pageIndex and pageSize through putInt.
     */
    public static RequestTask fetchCpqLevelItems(long levelItemId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqUserAdviseUrl(), callback,
                "levelItemId", levelItemId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * cpId as a long, then two int paging fields.
     */
    public static RequestTask fetchCpqPage(long cpId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqHistoryReportUrl(), callback,
                "cpId", cpId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * No fields at all, so only the header object's own contents are sent.
     */
    public static RequestTask fetchDefaultConfig(ResponseCallback callback) {
        return post(ApiEndpoints.getDeptHierarchyListUrl(), callback);
    }

    /**
     * gameId is a String and is sent as text.
     */
    public static RequestTask fetchGameInfo(String gameId, ResponseCallback callback) {
        return post(ApiEndpoints.getMyGamesByIdUrl(), callback, "gameId", gameId);
    }

    /**
     * Empty request with API headers.
     */
    public static RequestTask fetchGroupDetail(ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqClassUrl(), callback);
    }

    /**
     * groupId as text, followed by two int paging fields.
     */
    public static RequestTask fetchGroupRecords(String groupId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSubjectListUrl(), callback,
                "groupId", groupId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * imgId as text, followed by pageIndex and pageSize.
     */
    public static RequestTask fetchImagePage(String imgId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getGallerySearchCourseListUrl(), callback,
                "imgId", imgId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Two long fields, seasonId then matchId.
     */
    public static RequestTask fetchMatchRecords(long seasonId, long matchId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPkMatchResultDetailUrl(), callback,
                "seasonId", seasonId, "matchId", matchId);
    }

    /**
     * One long resultId field.
     */
    public static RequestTask fetchModelResult(long resultId, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqComResultUrl(), callback, "resultId", resultId);
    }

    /**
     * Identical request to cancelFavorite: same endpoint and the same two text fields.
     */
    public static RequestTask fetchObjectByType(String objectId, String objectType,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCancelCollectUrl(), callback,
                "objectId", objectId, "objectType", objectType);
    }

    /**
     * objectId is typed Object, so its runtime type picks the encoding in send: a String goes as
     * text, a Long via addLongParam, an Integer via putInt, and a bean would leave the form and
     * become the whole JSON body. For example, 15L sends objectId as a long field, while the text
     * 15 sends it as a text field.
     */
    public static RequestTask fetchObjectComments(Object objectId, int pageIndex, int pageSize,
            int startPage, ResponseCallback callback) {
        return post(ApiEndpoints.getCommentListUrl(), callback,
                "objectId", objectId, "pageIndex", pageIndex, "pageSize", pageSize,
                "startPage", startPage);
    }

    /**
     * orderId is a long, unlike the orderSn calls that follow, which send a String.
     */
    public static RequestTask fetchOrderById(long orderId, ResponseCallback callback) {
        return post(ApiEndpoints.getOrderByOrderIdUrl(), callback, "orderId", orderId);
    }

    /**
     * fetchOrderBySn, fetchOrderInfo and fetchOrderStatusBySn each send only orderSn as text, each
     * to its own endpoint.
     */
    public static RequestTask fetchOrderBySn(String orderSn, ResponseCallback callback) {
        return post(ApiEndpoints.getInvoiceDefaultUrl(), callback, "orderSn", orderSn);
    }

    public static RequestTask fetchOrderInfo(String orderSn, ResponseCallback callback) {
        return post(ApiEndpoints.getOrderDetailUrl(), callback, "orderSn", orderSn);
    }

    public static RequestTask fetchOrderStatusBySn(String orderSn, ResponseCallback callback) {
        return post(ApiEndpoints.getInvoiceDetailUrl(), callback, "orderSn", orderSn);
    }

    /**
     * keyword may be null, in which case it is added as a null-valued field and not left out.
     */
    public static RequestTask fetchPageBySearch(int page, int pageSize, String keyword,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyFavoritedCoursesUrl(), callback,
                "page", page, "pageSize", pageSize, "keyword", keyword);
    }

    /**
     * Two int fields through putInt, named page and pageSize.
     */
    public static RequestTask fetchPagedEntries(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getMyCommentListUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * Two int fields named pageIndex and pageSize; the page field name differs from
     * fetchPagedEntries above.
     */
    public static RequestTask fetchPagedList(int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAppsListUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Same two int paging fields as fetchPagedList, sent to the order list endpoint getter.
     */
    public static RequestTask fetchPagedOrders(int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getOrderListUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask fetchPagedRecords2(int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCourseCommentsUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * pageIndex and pageSize as ints.
     */
    public static RequestTask fetchPagedUserList(int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyClassCommentsUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * No arguments beyond the callback, so the request has no fields.
     */
    public static RequestTask fetchPersonGroup(ResponseCallback callback) {
        return post(ApiEndpoints.getCompetencyClassListUrl(), callback);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask fetchPersonGroupPage(int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSearchMoreFavoriteNumUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * Cursor-style paging: lastUuid and direction go as text next to the int page fields, and a
     * null lastUuid is still sent as a null-valued field.
     */
    public static RequestTask fetchPointList(int pageIndex, int pageSize, String lastUuid,
            String direction, ResponseCallback callback) {
        return post(ApiEndpoints.getNewThreeWorkRecordUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize, "lastUuid", lastUuid,
                "direction", direction);
    }

    /**
     * year is a String and goes as text, followed by two ints.
     */
    public static RequestTask fetchQueryYearPage(String year, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyJoinedClassListUrl(), callback,
                "year", year, "page", page, "pageSize", pageSize);
    }

    /**
     * Three text ids in the order questId, gameInstId, gameId.
     */
    public static RequestTask fetchQuestGame(String questId, String gameInstId, String gameId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQuestResultNewUrl(), callback,
                "questId", questId, "gameInstId", gameInstId, "gameId", gameId);
    }

    /**
     * subjectId as a long, with paging named pageNumber.
     */
    public static RequestTask fetchQuestionRecords(long subjectId, int pageNumber, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAnswerListUrl(), callback,
                "subjectId", subjectId, "pageNumber", pageNumber, "pageSize", pageSize);
    }

    /**
     * Three text filters followed by two int paging fields, five fields in all.
     */
    public static RequestTask fetchScorePage(String year, String type, String way,
            int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getStudyScoreDetailListUrl(), callback,
                "year", year, "type", type, "way", way, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /**
     * The same three text filters as fetchScorePage, without paging.
     */
    public static RequestTask fetchScoreRecords(String year, String type, String way,
            ResponseCallback callback) {
        return post(ApiEndpoints.getScoreDetailStatsUrl(), callback,
                "year", year, "type", type, "way", way);
    }

    /**
     * keyword as text, then two int paging fields.
     */
    public static RequestTask fetchSearchPage(String keyword, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSearchWorkbenchUserUrl(), callback,
                "keyword", keyword, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Two longs then two ints.
     */
    public static RequestTask fetchSeasonDeptRecords(long seasonId, long deptId, int pageIndex,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getPkRankUrl(), callback,
                "seasonId", seasonId, "deptId", deptId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /**
     * Field order follows the arguments: pageIndex, pageSize, then seriesId as a long.
     * getSeriesPage reuses this method.
     */
    public static RequestTask fetchSeriesPage(int pageIndex, int pageSize, long seriesId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSeriesListWithTopicalPageUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize, "seriesId", seriesId);
    }

    /**
     * seriesId is a String here, unlike the long in fetchSeriesPage, so it is sent as text.
     */
    public static RequestTask fetchSeriesTopics(String seriesId, String type, int pageIndex,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getSeriesTopicalListUrl(), callback,
                "seriesId", seriesId, "type", type, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * classId and signId, both as longs.
     */
    public static RequestTask fetchSignInfo(long classId, long signId, ResponseCallback callback) {
        return post(ApiEndpoints.getClassSignStatisticsByIdUrl(), callback,
                "classId", classId, "signId", signId);
    }

    /**
     * Two longs then three ints, signState among them.
     */
    public static RequestTask fetchSignRecords(long classId, long signId, int signState,
            int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getClassSignUserUrl(), callback,
                "classId", classId, "signId", signId, "signState", signState,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Empty request; getUserInfo(String) sends account to the same endpoint getter.
     */
    public static RequestTask fetchSimpleConfig(ResponseCallback callback) {
        return post(ApiEndpoints.getMyInfoUrl(), callback);
    }

    /**
     * stageId as a long, with pageNo and pageSize as ints.
     */
    public static RequestTask fetchStageRecords(long stageId, int pageNo, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCelebrityColumnCourseListUrl(), callback,
                "stageId", stageId, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * One long subjectId field.
     */
    public static RequestTask fetchSubjectInfo(long subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteDiscussQuestionUrl(), callback, "subjectId", subjectId);
    }

    /**
     * One long subjectId field, sent to a different endpoint getter than fetchSubjectInfo.
     */
    public static RequestTask fetchSubjectRecords(long subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getQuestionDetailUrl(), callback, "subjectId", subjectId);
    }

    /**
     * teacherId is sent as text.
     */
    public static RequestTask fetchTeacherDetail(String teacherId, ResponseCallback callback) {
        return post(ApiEndpoints.getLiveTeacherProfileUrl(), callback, "teacherId", teacherId);
    }

    /**
     * teacherId as text, then pageIndex and pageSize.
     */
    public static RequestTask fetchTeacherOrders(String teacherId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTeacherMessageListV2Url(), callback,
                "teacherId", teacherId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * teacherId as text, with paging named page.
     */
    public static RequestTask fetchTeacherPage(String teacherId, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTeacherTopicalListUrl(), callback,
                "teacherId", teacherId, "page", page, "pageSize", pageSize);
    }

    /**
     * teacherId and page only; no pageSize field is added.
     */
    public static RequestTask fetchTeacherPageList(String teacherId, int page,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTeacherCourseListUrl(), callback,
                "teacherId", teacherId, "page", page);
    }

    /**
     * Two text fields then two ints.
     */
    public static RequestTask fetchTopicalPage(String modelId, String keyword, int pageIndex,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getSearchTopicalListUrl(), callback,
                "modelId", modelId, "keyword", keyword, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /**
     * The six methods from here to fetchUserProfile each send an empty request to their own
     * endpoint.
     */
    public static RequestTask fetchUserDetail(ResponseCallback callback) {
        return post(ApiEndpoints.getMyIntegralLastDayUrl(), callback);
    }

    public static RequestTask fetchUserInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getStudyScoreFilterUrl(), callback);
    }

    public static RequestTask fetchUserInfoByOrg(ResponseCallback callback) {
        return post(ApiEndpoints.getStudyScoreYearOptionsUrl(), callback);
    }

    public static RequestTask fetchUserOrg(ResponseCallback callback) {
        return post(ApiEndpoints.getPasswordToUrl(), callback);
    }

    public static RequestTask fetchUserPermissions(ResponseCallback callback) {
        return post(ApiEndpoints.getReportFormPermissionUrl(), callback);
    }

    public static RequestTask fetchUserProfile(ResponseCallback callback) {
        return post(ApiEndpoints.getMyReceiveTypeListUrl(), callback);
    }

    /**
     * Same endpoint getter and empty request as fetchUserProfile.
     */
    public static RequestTask fetchUserSettings(ResponseCallback callback) {
        return post(ApiEndpoints.getMyReceiveTypeListUrl(), callback);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask fetchVersionedPage(int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getLiveListV2Url(), callback, "page", page, "pageSize", pageSize);
    }

    /**
     * year as the only text field.
     */
    public static RequestTask fetchYearInfo(String year, ResponseCallback callback) {
        return post(ApiEndpoints.getTaskSummaryStatsListUrl(), callback, "year", year);
    }

    /**
     * year as text, then two int paging fields.
     */
    public static RequestTask fetchYearPage(String year, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTaskStatsListUrl(), callback,
                "year", year, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * A single text field, year.
     */
    public static RequestTask fetchYearSummary(String year, ResponseCallback callback) {
        return post(ApiEndpoints.getStudyScoreSummaryUrl(), callback, "year", year);
    }

    /**
     * gameId then questId, both as text.
     */
    public static RequestTask finishQuest(String gameId, String questId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getBigQuestUrl(), callback, "gameId", gameId, "questId", questId);
    }

    /**
     * taskId is a String and is sent as text.
     */
    public static RequestTask finishTask(String taskId, ResponseCallback callback) {
        return post(ApiEndpoints.getTaskDetailUrl(), callback, "taskId", taskId);
    }

    /**
     * One text field, taskItemId.
     */
    public static RequestTask finishTaskItem(String taskItemId, ResponseCallback callback) {
        return post(ApiEndpoints.getFinishTaskItemUrl(), callback, "taskItemId", taskItemId);
    }

    /**
     * activityId as a long.
     */
    public static RequestTask getActivityDetail(long activityId, ResponseCallback callback) {
        return post(ApiEndpoints.getActivityQuestionsUrl(), callback, "activityId", activityId);
    }

    /**
     * Identical to getExamActivity: same endpoint getter and one long activityId.
     */
    public static RequestTask getActivityDetail2(long activityId, ResponseCallback callback) {
        return post(ApiEndpoints.getFindExamActivityByIdUrl(), callback, "activityId", activityId);
    }

    /**
     * Empty request.
     */
    public static RequestTask getAllWorkers(ResponseCallback callback) {
        return post(ApiEndpoints.getRecentContactsUrl(), callback);
    }

    /**
     * Empty request.
     */
    public static RequestTask getAppConfig(ResponseCallback callback) {
        return post(ApiEndpoints.getMarkEnterThirdAppUrl(), callback);
    }

    // No ApiEndpoints URL fits: path made the way ApiEndpoints makes the others
    public static RequestTask fetchGroupPage(String groupId, String keyword, int page, int pageSize,
            ResponseCallback callback) {
        // The URL is plain string concatenation, so the path segment is appended to whatever
        // getFrontUrl returns. Four fields follow: groupId and keyword as text, page and pageSize
        // as ints.
        return post(ApiEndpoints.getFrontUrl() + "/discussSubject/searchEncyclopediaSubjects", callback,
                "groupId", groupId, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    /**
     * liveUserId as text.
     */
    public static RequestTask fetchLiveUserStatus(String liveUserId, ResponseCallback callback) {
        return post(ApiEndpoints.getFollowLiveUrl(), callback, "liveUserId", liveUserId);
    }

    /**
     * orderSn as text.
     */
    public static RequestTask cancelOrder(String orderSn, ResponseCallback callback) {
        return post(ApiEndpoints.getCancelOrderUrl(), callback, "orderSn", orderSn);
    }

    /**
     * pageIndex and pageSize as ints.
     */
    public static RequestTask fetchPagedRecords(int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMySubjectListUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * The same endpoint getter as getSubjectPage2, but this one names its paging field pageIndex
     * where the other uses page.
     */
    public static RequestTask getAwesomeUsers(String subjectId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAwesomeUserOfSubjectUrl(), callback,
                "subjectId", subjectId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * reportFormId as a long.
     */
    public static RequestTask getById(long reportFormId, ResponseCallback callback) {
        return post(ApiEndpoints.getReportFormUrl(), callback, "reportFormId", reportFormId);
    }

    /**
     * templateRsId as a long.
     */
    public static RequestTask getByMainId(long templateRsId, ResponseCallback callback) {
        return post(ApiEndpoints.getMySubmitResultUrl(), callback, "templateRsId", templateRsId);
    }

    /**
     * chatRoomId is a long here; muteChatMember and unmuteChatMember take it as a String and send
     * it as text.
     */
    public static RequestTask getChatRoom(long chatRoomId, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryGagUserUrl(), callback, "chatRoomId", chatRoomId);
    }

    /**
     * Same endpoint getter and single long classId field as getClassDefine.
     */
    public static RequestTask getClassAttendance(long classId, ResponseCallback callback) {
        return post(ApiEndpoints.getClassDetailUrl(), callback, "classId", classId);
    }

    /**
     * The overload with more arguments. date is text and filterMode an int; five fields in
     * argument order.
     */
    public static RequestTask getClassAttendance(long classId, String date, int filterMode,
            int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getClassEventListUrl(), callback,
                "classId", classId, "date", date, "filterMode", filterMode, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /**
     * classId as a long.
     */
    public static RequestTask getClassCourses(long classId, ResponseCallback callback) {
        return post(ApiEndpoints.getCheckClassRoleUrl(), callback, "classId", classId);
    }

    /**
     * Sends the same request as the one-argument getClassAttendance.
     */
    public static RequestTask getClassDefine(long classId, ResponseCallback callback) {
        return post(ApiEndpoints.getClassDetailUrl(), callback, "classId", classId);
    }

    /**
     * classId as text.
     */
    public static RequestTask getCurrentStageUser(String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getCurrentStageUserUrl(), callback, "classId", classId);
    }

    /**
     * classId and eventRefId as longs, then type, pageIndex and pageSize as ints.
     */
    public static RequestTask getClassEvents(long classId, long eventRefId, int type,
            int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getEventFinishUserListUrl(), callback,
                "classId", classId, "eventRefId", eventRefId, "type", type, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /**
     * classId as a long.
     */
    public static RequestTask getClassInfo(long classId, ResponseCallback callback) {
        return post(ApiEndpoints.getQuitClassUrl(), callback, "classId", classId);
    }

    /**
     * classId as a long, to its own endpoint getter.
     */
    public static RequestTask getClassInfo2(long classId, ResponseCallback callback) {
        return post(ApiEndpoints.getCheckCanJoinClassUrl(), callback, "classId", classId);
    }

    /**
     * Paging fields come first here, and classId is a String, so it goes last and as text.
     */
    public static RequestTask getClassList(int pageNo, int pageSize, String classId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getClassStudentsUrl(), callback,
                "pageNo", pageNo, "pageSize", pageSize, "classId", classId);
    }

    /**
     * classId as text.
     */
    public static RequestTask getStageList(String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getStageListUrl(), callback, "classId", classId);
    }

    /**
     * classId as a long with two int paging fields.
     */
    public static RequestTask getEventFinishStatistics(long classId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getEventFinishStatisticsUrl(), callback,
                "classId", classId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * This getClassPage overload sends page and classId only, with no pageSize, to a different
     * endpoint than the three-argument one.
     */
    public static RequestTask getClassPage(int page, String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getSignHistoryUrl(), callback, "page", page, "classId", classId);
    }

    /**
     * With pageSize added, this overload targets a different endpoint than getClassPage(int,
     * String, ...).
     */
    public static RequestTask getClassPage(int page, int pageSize, String classId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getClassNoticesUrl(), callback,
                "page", page, "pageSize", pageSize, "classId", classId);
    }

    /**
     * classId as a long with two int paging fields.
     */
    public static RequestTask getClassPageByOrg(long classId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getClassCourseListUrl(), callback,
                "classId", classId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Same field layout as getClassPageByOrg, sent to its own endpoint.
     */
    public static RequestTask getClassPagedList(long classId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getClassUserListUrl(), callback,
                "classId", classId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Same field layout again: long classId, then two ints.
     */
    public static RequestTask getClassSessions(long classId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryNoticeUrl(), callback,
                "classId", classId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * classId as a long.
     */
    public static RequestTask cancelJoinClass(long classId, ResponseCallback callback) {
        return post(ApiEndpoints.getCancelJoinClassUrl(), callback, "classId", classId);
    }

    /**
     * One long classId field.
     */
    public static RequestTask getClassStructure(long classId, ResponseCallback callback) {
        return post(ApiEndpoints.getClassActiveDateUrl(), callback, "classId", classId);
    }

    /**
     * classId and subjectId, both longs.
     */
    public static RequestTask getClassSubjectList(long classId, long subjectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteClassQuestionUrl(), callback,
                "classId", classId, "subjectId", subjectId);
    }

    /**
     * Empty request.
     */
    public static RequestTask getCoinInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getMyAvailableCoinValueUrl(), callback);
    }

    /**
     * keyword as text, columnId as a long, then two ints.
     */
    public static RequestTask getColumnCourses(String keyword, long columnId, int page,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getSearchCourseListUrl(), callback,
                "keyword", keyword, "columnId", columnId, "page", page, "pageSize", pageSize);
    }

    /**
     * columnId as text; submitRequestParam uses the same endpoint getter with a requestCode field
     * instead.
     */
    public static RequestTask getColumnList(String columnId, ResponseCallback callback) {
        return post(ApiEndpoints.getColumnListUrl(), callback, "columnId", columnId);
    }

    /**
     * commentId as text and teacherId as a long.
     */
    public static RequestTask getCommentByTeacher(String commentId, long teacherId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTeacherMessageDeleteCommentUrl(), callback,
                "commentId", commentId, "teacherId", teacherId);
    }

    /**
     * commentId as text and classId as a long.
     */
    public static RequestTask getCommentInClass(String commentId, long classId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteClassCommentUrl(), callback,
                "commentId", commentId, "classId", classId);
    }

    /**
     * getCommentPage, getComments and fetchObjectComments share one endpoint getter. This one
     * sends objectId as text with page and pageSize.
     */
    public static RequestTask getCommentPage(String objectId, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCommentListUrl(), callback,
                "objectId", objectId, "page", page, "pageSize", pageSize);
    }

    /**
     * objectId is a long here and goes through addLongParam; sortType is added as a fourth int
     * field.
     */
    public static RequestTask getComments(long objectId, int page, int pageSize, int sortType,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCommentListUrl(), callback,
                "objectId", objectId, "page", page, "pageSize", pageSize, "sortType", sortType);
    }

    /**
     * compyClassId as text, then page and pageSize.
     */
    public static RequestTask getCompanyClassMembers(String compyClassId, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCompyClassCourseListUrl(), callback,
                "compyClassId", compyClassId, "page", page, "pageSize", pageSize);
    }

    /**
     * competencyId as text.
     */
    public static RequestTask getCompetencyDetail(String competencyId, ResponseCallback callback) {
        return post(ApiEndpoints.getJudgeUserCompanyAuthUrl(), callback,
                "competencyId", competencyId);
    }

    /**
     * Empty request.
     */
    public static RequestTask getConfig(ResponseCallback callback) {
        return post(ApiEndpoints.getQuitSessionUrl(), callback);
    }

    /**
     * One text field named taskId.
     */
    public static RequestTask getConfigByKey(String taskId, ResponseCallback callback) {
        return post(ApiEndpoints.getOrderFileUrl(), callback, "taskId", taskId);
    }

    /**
     * courseId as a long.
     */
    public static RequestTask getCourseDetail(long courseId, ResponseCallback callback) {
        return post(ApiEndpoints.getClassCourseUrl(), callback, "courseId", courseId);
    }

    /**
     * courseId as a long, to its own endpoint.
     */
    public static RequestTask getCourseDetail3(long courseId, ResponseCallback callback) {
        return post(ApiEndpoints.getCheckRecommendUrl(), callback, "courseId", courseId);
    }

    /**
     * One long courseId field.
     */
    public static RequestTask getCourseExamResult(long courseId, ResponseCallback callback) {
        return post(ApiEndpoints.getCourseExamUrl(), callback, "courseId", courseId);
    }

    /**
     * courseId goes as a long and courseTagId as text.
     */
    public static RequestTask getCourseInfo(long courseId, String courseTagId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCourseDetailUrl(), callback,
                "courseId", courseId, "courseTagId", courseTagId);
    }

    /**
     * One long courseId field.
     */
    public static RequestTask getCourseResourceFiles(long courseId, ResponseCallback callback) {
        return post(ApiEndpoints.getResourceFileListUrl(), callback, "courseId", courseId);
    }

    /**
     * levelItemId as a long.
     */
    public static RequestTask getCpqLevelItem(long levelItemId, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqUserExamAdviseUrl(), callback,
                "levelItemId", levelItemId);
    }

    /**
     * Empty request.
     */
    public static RequestTask getDefaultList(ResponseCallback callback) {
        return post(ApiEndpoints.getCelebrityClassifyUrl(), callback);
    }

    /**
     * Identical to getExamAuth: same endpoint getter, a long examId and an int type.
     */
    public static RequestTask getDetailByIdAndType(long examId, int type,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCheckExamAuthUrl(), callback, "examId", examId, "type", type);
    }

    /**
     * Six fields: classId long, eventType int, eventObjId long, filter int, then two paging ints.
     */
    public static RequestTask getEventRecords(long classId, int eventType, long eventObjId, int filter,
            int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getClassLessonEventResListUrl(), callback,
                "classId", classId, "eventType", eventType, "eventObjId", eventObjId,
                "filter", filter, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Identical to getActivityDetail2.
     */
    public static RequestTask getExamActivity(long activityId, ResponseCallback callback) {
        return post(ApiEndpoints.getFindExamActivityByIdUrl(), callback, "activityId", activityId);
    }

    /**
     * Same request as getDetailByIdAndType.
     */
    public static RequestTask getExamAuth(long examId, int type, ResponseCallback callback) {
        return post(ApiEndpoints.getCheckExamAuthUrl(), callback, "examId", examId, "type", type);
    }

    /**
     * examId as a long with two int paging fields.
     */
    public static RequestTask getExamRecords(long examId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getExamResultVosUrl(), callback,
                "examId", examId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * examId and examResultId as longs; findExamResultById uses the same endpoint getter with
     * examPaperId as the second field.
     */
    public static RequestTask getExamResult(long examId, long examResultId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getExamResultVoByIdUrl(), callback,
                "examId", examId, "examResultId", examResultId);
    }

    /**
     * tenantId and resultId as longs.
     */
    public static RequestTask getExamResult2(long tenantId, long resultId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqUserReportUrl(), callback,
                "tenantId", tenantId, "resultId", resultId);
    }

    /**
     * examId as a long and studentUserId as text.
     */
    public static RequestTask getExamStudent(long examId, String studentUserId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTaskItemBestExamResultUrl(), callback,
                "examId", examId, "studentUserId", studentUserId);
    }

    /**
     * gameId as text.
     */
    public static RequestTask getGameQuest(String gameId, ResponseCallback callback) {
        return post(ApiEndpoints.getQuestContentForDownloadUrl(), callback, "gameId", gameId);
    }

    /**
     * groupId as text, typeId as a long, then two ints.
     */
    public static RequestTask getGroupClassList(String groupId, long typeId, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQuestionListUrl(), callback,
                "groupId", groupId, "typeId", typeId, "page", page, "pageSize", pageSize);
    }

    /**
     * groupId as text.
     */
    public static RequestTask getGroupInfo(String groupId, ResponseCallback callback) {
        return post(ApiEndpoints.getAllClassListUrl(), callback, "groupId", groupId);
    }

    /**
     * groupId as text with two int paging fields.
     */
    public static RequestTask getGroupList(String groupId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getHotDiscussListUrl(), callback,
                "groupId", groupId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * groupId as text; quitDiscussGroup sends the same field to its own endpoint.
     */
    public static RequestTask joinDiscussGroup(String groupId, ResponseCallback callback) {
        return post(ApiEndpoints.getJoinDiscussGroupUrl(), callback, "groupId", groupId);
    }

    public static RequestTask quitDiscussGroup(String groupId, ResponseCallback callback) {
        return post(ApiEndpoints.getQuitDiscussGroupUrl(), callback, "groupId", groupId);
    }

    /**
     * The overload without a group id sends only page and pageSize, as ints.
     */
    public static RequestTask getGroupPage(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getMyGamesV2Url(), callback, "page", page, "pageSize", pageSize);
    }

    // No ApiEndpoints URL fits: path made the way ApiEndpoints makes the others
    public static RequestTask getGroupPage(String groupId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        // The URL is built by concatenation. This overload sends groupId as text with pageIndex
        // and pageSize.
        return post(ApiEndpoints.getFrontUrl() + "/discussQuestion/latestLs", callback,
                "groupId", groupId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Three long fields, named subTaskId, ids and studentId.
     */
    public static RequestTask getInspectorTask(long subTaskId, long ids, long studentId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSearchInspectorStyStateUrl(), callback,
                "subTaskId", subTaskId, "ids", ids, "studentId", studentId);
    }

    /**
     * examType is an int and time a long, so they go through putInt and addLongParam respectively;
     * searchLibraryItems uses the same endpoint getter with more fields.
     */
    public static RequestTask getLibraryDetail(int examType, long time, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryExamLibraryListUrl(), callback,
                "examType", examType, "time", time);
    }

    /**
     * type as an int, courseId as a long, and param as text.
     */
    public static RequestTask getLinkCourseUrl(int type, long courseId, String param,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSupplierRedirectUrl(), callback,
                "type", type, "courseId", courseId, "param", param);
    }

    /**
     * liveId as a long.
     */
    public static RequestTask getLiveChatInfo(long liveId, ResponseCallback callback) {
        return post(ApiEndpoints.getQuitLiveUrl(), callback, "liveId", liveId);
    }

    /**
     * watchId as a long.
     */
    public static RequestTask getLiveDetail(long watchId, ResponseCallback callback) {
        return post(ApiEndpoints.getLiveTaskListUrl(), callback, "watchId", watchId);
    }

    /**
     * watchId as a long, to its own endpoint.
     */
    public static RequestTask getLiveDetail2(long watchId, ResponseCallback callback) {
        return post(ApiEndpoints.getCheckLiveStateUrl(), callback, "watchId", watchId);
    }

    /**
     * One long watchId field.
     */
    public static RequestTask getLiveInfo(long watchId, ResponseCallback callback) {
        return post(ApiEndpoints.getCancelLiveReservationUrl(), callback, "watchId", watchId);
    }

    /**
     * Shares its endpoint getter with reportLiveUser, but sends only liveId where that one sends
     * watchId and liveUserId.
     */
    public static RequestTask getLiveInfo2(long liveId, ResponseCallback callback) {
        return post(ApiEndpoints.getEntryLiveUrl(), callback, "liveId", liveId);
    }

    /**
     * One long liveId field.
     */
    public static RequestTask getLiveStatus(long liveId, ResponseCallback callback) {
        return post(ApiEndpoints.getPauseLiveUrl(), callback, "liveId", liveId);
    }

    /**
     * liveUserId as text.
     */
    public static RequestTask cancelFollow(String liveUserId, ResponseCallback callback) {
        return post(ApiEndpoints.getCancelFollowUrl(), callback, "liveUserId", liveUserId);
    }

    /**
     * liveUserId as text.
     */
    public static RequestTask getLiveUserInfo2(String liveUserId, ResponseCallback callback) {
        return post(ApiEndpoints.getLiveUserDetailUrl(), callback, "liveUserId", liveUserId);
    }

    /**
     * liveUserId as text with pageIndex and pageSize.
     */
    public static RequestTask getLiveUserPage(String liveUserId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getLiveListOfLiveUserUrl(), callback,
                "liveUserId", liveUserId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * This overload uses page, pageSize, a text roomId and a long ownerId, sent to a different
     * endpoint than the liveUserId overload.
     */
    public static RequestTask getLiveUserPage(int page, int pageSize, String roomId, long ownerId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyLiveResourceListUrl(), callback,
                "page", page, "pageSize", pageSize, "roomId", roomId, "ownerId", ownerId);
    }

    /**
     * Identical to reportEnterObject: same endpoint getter and the same two text fields.
     */
    public static RequestTask getLotteryInfo(String objectType, String objectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAwardOfObjectUrl(), callback,
                "objectType", objectType, "objectId", objectId);
    }

    /**
     * type as an int via putInt.
     */
    public static RequestTask getObjectCount(int type, ResponseCallback callback) {
        return post(ApiEndpoints.getMarkShareCourseUrl(), callback, "type", type);
    }

    /**
     * orderSn as text.
     */
    public static RequestTask getOrderDetail(String orderSn, ResponseCallback callback) {
        return post(ApiEndpoints.getPayResultUrl(), callback, "orderSn", orderSn);
    }

    /**
     * Two longs, a text orderType, then page and pageSize.
     */
    public static RequestTask getOrderedClassList(long classId, long subjectId, String orderType,
            int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getClassQnaCommentsV2Url(), callback,
                "classId", classId, "subjectId", subjectId, "orderType", orderType, "page", page,
                "pageSize", pageSize);
    }

    // No ApiEndpoints URL fits: path made the way ApiEndpoints makes the others
    public static RequestTask getOrgDepartmentList(ResponseCallback callback) {
        // The path is appended to getFrontUrl. No fields are added.
        return post(ApiEndpoints.getFrontUrl() + "/workbench/getDepartmentList", callback);
    }

    /**
     * Empty request.
     */
    public static RequestTask getOrgDetail(ResponseCallback callback) {
        return post(ApiEndpoints.getEducationListUrl(), callback);
    }

    /**
     * Empty request.
     */
    public static RequestTask getOrgInfo2(ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCelebrityUrl(), callback);
    }

    /**
     * pageIndex and pageSize as ints.
     */
    public static RequestTask getOrgPagedList(int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMySubjectCommentsV2Url(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * orgId as text.
     */
    public static RequestTask getOrgServices(String orgId, ResponseCallback callback) {
        return post(ApiEndpoints.getModuleConfigUrl(), callback, "orgId", orgId);
    }

    /**
     * Empty request.
     */
    public static RequestTask getOrgUserInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getAdvPageUrl(), callback);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask getOrgUserPage(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getMyAttendActivityUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask getPageNumList(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getAllActivityUrl(), callback, "page", page, "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask getPageRecords(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getMyAllGroupsUrl(), callback, "page", page, "pageSize", pageSize);
    }

    /**
     * Paging is named pageNo here.
     */
    public static RequestTask getPagedList(int pageNo, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getPkUserHistorySeasonRecordUrl(), callback,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * pageIndex and pageSize as ints.
     */
    public static RequestTask getPagedList2(int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqUserAllResultUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask getPagedRecordList(int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getLotteryAwardHistoryUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * contentType is the only int; the other three ids are text.
     */
    public static RequestTask getPassPaper(String questContentId, int contentType, String contentId,
            String questInstId, ResponseCallback callback) {
        return post(ApiEndpoints.getQuestContentUrl(), callback,
                "questContentId", questContentId, "contentType", contentType,
                "contentId", contentId, "questInstId", questInstId);
    }

    /**
     * Empty request.
     */
    public static RequestTask getPersonGroupInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getTopColumnListUrl(), callback);
    }

    /**
     * pageNo and pageSize as ints.
     */
    public static RequestTask getPersonGroupList(int pageNo, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMoreSuggestTopicalListUrl(), callback,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * Shares its endpoint getter with getTopicalColumn, but sends paging fields instead of modelId
     * and requestCode.
     */
    public static RequestTask getPersonGroupPage(int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getClassOrSeriesListUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Empty request.
     */
    public static RequestTask getPersonalInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getAwardOfLoginUrl(), callback);
    }

    /**
     * plateId as a long with page and pageSize; the next two methods use the same fields for other
     * endpoints.
     */
    public static RequestTask getPlateItems(long plateId, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPlateMaterialColumnListUrl(), callback,
                "plateId", plateId, "page", page, "pageSize", pageSize);
    }

    public static RequestTask getPlatePage(long plateId, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPlateCourseListUrl(), callback,
                "plateId", plateId, "page", page, "pageSize", pageSize);
    }

    public static RequestTask getPlatePage2(long plateId, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPlateTopicalListUrl(), callback,
                "plateId", plateId, "page", page, "pageSize", pageSize);
    }

    /**
     * Cursor paging with three text fields after the two ints; type is a String here, so it is
     * sent as text.
     */
    public static RequestTask getPointList(int page, int pageSize, String lastUuid,
            String direction, String type, ResponseCallback callback) {
        return post(ApiEndpoints.getNoticeRecordUrl(), callback,
                "page", page, "pageSize", pageSize, "lastUuid", lastUuid, "direction", direction,
                "type", type);
    }

    /**
     * Same as getPointList without the type field, sent to its own endpoint.
     */
    public static RequestTask getPointPage(int page, int pageSize, String lastUuid,
            String direction, ResponseCallback callback) {
        return post(ApiEndpoints.getNewThreeMessageRecordUrl(), callback,
                "page", page, "pageSize", pageSize, "lastUuid", lastUuid, "direction", direction);
    }

    /**
     * Three text ids.
     */
    public static RequestTask getQuestGameInfo(String questInstId, String questId,
            String gameInstId, ResponseCallback callback) {
        return post(ApiEndpoints.getCertificateUrl(), callback,
                "questInstId", questInstId, "questId", questId, "gameInstId", gameInstId);
    }

    /**
     * courseId as a long.
     */
    public static RequestTask getRecommendCourses(long courseId, ResponseCallback callback) {
        return post(ApiEndpoints.getRecommendCourseListUrl(), callback, "courseId", courseId);
    }

    /**
     * objectType and objectId as text.
     */
    public static RequestTask getRelatedActivities(String objectType, String objectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getActivityOfObjectUrl(), callback,
                "objectType", objectType, "objectId", objectId);
    }

    /**
     * reportFormId as a long, to a different endpoint than getById.
     */
    public static RequestTask getReportForm(long reportFormId, ResponseCallback callback) {
        return post(ApiEndpoints.getBuildOrderFileUrl(), callback, "reportFormId", reportFormId);
    }

    /**
     * seasonId as a long.
     */
    public static RequestTask getSeasonRecord(long seasonId, ResponseCallback callback) {
        return post(ApiEndpoints.getPkUserRankUrl(), callback, "seasonId", seasonId);
    }

    /**
     * seasonId as a long, to its own endpoint.
     */
    public static RequestTask getSeasonSummary(long seasonId, ResponseCallback callback) {
        return post(ApiEndpoints.getUserCurrSeasonRecordUrl(), callback, "seasonId", seasonId);
    }

    /**
     * sectionId and courseId as longs, flag as an int.
     */
    public static RequestTask getSectionItem(long sectionId, long courseId, int flag,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSectionCourseUrl(), callback,
                "sectionId", sectionId, "courseId", courseId, "flag", flag);
    }

    /**
     * Delegates to fetchSeriesPage and reorders the arguments to its (pageIndex, pageSize,
     * seriesId) order, so the fields still go out as pageIndex, pageSize, seriesId.
     */
    public static RequestTask getSeriesPage(long seriesId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return fetchSeriesPage(pageIndex, pageSize, seriesId, callback);
    }

    /**
     * classId and stageId as text, then three ints.
     */
    public static RequestTask getSignDefineList(String classId, String stageId, int signType,
            int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getCurrentUserSignStatisticsUrl(), callback,
                "classId", classId, "stageId", stageId, "signType", signType, "page", page,
                "pageSize", pageSize);
    }

    /**
     * type as an int.
     */
    public static RequestTask getStateList(int type, ResponseCallback callback) {
        return post(ApiEndpoints.getTaskClassifyUrl(), callback, "type", type);
    }

    /**
     * state, page and pageSize, all ints through putInt.
     */
    public static RequestTask getStatePageList(int state, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyClassListV2Url(), callback,
                "state", state, "page", page, "pageSize", pageSize);
    }

    /**
     * Three ints, with paging named pageIndex here.
     */
    public static RequestTask getStatePagedList(int state, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAllowJoinClassListUrl(), callback,
                "state", state, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * deptId as a long.
     */
    public static RequestTask getStructureDetail(long deptId, ResponseCallback callback) {
        return post(ApiEndpoints.getDepartmentInfoUrl(), callback, "deptId", deptId);
    }

    /**
     * Empty request.
     */
    public static RequestTask getStructureInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getStructureV2Url(), callback);
    }

    /**
     * deptId as a long, type as text, and paging named pageNumber.
     */
    public static RequestTask getStructureList(long deptId, String type, int pageNumber,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getStructureUsersUrl(), callback,
                "deptId", deptId, "type", type, "pageNumber", pageNumber, "pageSize", pageSize);
    }

    /**
     * competencyClassId is typed Object, so its runtime type decides between text, long, int or
     * JSON body; competencyId is always a long.
     */
    public static RequestTask getSubClassMembers(Object competencyClassId, long competencyId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCompetencyListByClassIdUrl(), callback,
                "competencyClassId", competencyClassId, "competencyId", competencyId);
    }

    /**
     * Two text ids.
     */
    public static RequestTask getSubjectComment(String commentId, String subjectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteCourseItemCommentUrl(), callback,
                "commentId", commentId, "subjectId", subjectId);
    }

    /**
     * One long subjectId field.
     */
    public static RequestTask getSubjectCompetency(long subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteDiscussAnswerUrl(), callback, "subjectId", subjectId);
    }

    /**
     * Overload choice matters here. A primitive long or int argument selects the long version
     * below, which goes to a different endpoint, because Java prefers the overload that needs no
     * boxing. A boxed Long, a String or any other object selects this one.
     */
    public static RequestTask getSubjectDetail(Object subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getDiscussSubjectDetailUrl(), callback, "subjectId", subjectId);
    }

    /**
     * Chosen for primitive long and int arguments.
     */
    public static RequestTask getSubjectDetail(long subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getAdoptAnswerUrl(), callback, "subjectId", subjectId);
    }

    /**
     * One long subjectId field.
     */
    public static RequestTask getSubjectInfo(long subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getClassRecentMindsBySubjectUrl(), callback,
                "subjectId", subjectId);
    }

    /**
     * One long subjectId field, to its own endpoint.
     */
    public static RequestTask getSubjectInfo2(long subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getAnswerDetailUrl(), callback, "subjectId", subjectId);
    }

    /**
     * subjectId as text with pageIndex and pageSize.
     */
    public static RequestTask getSubjectPage(String subjectId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSubjectCommentsV2Url(), callback,
                "subjectId", subjectId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Same endpoint getter as getAwesomeUsers, with paging named page instead of pageIndex.
     */
    public static RequestTask getSubjectPage2(String subjectId, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAwesomeUserOfSubjectUrl(), callback,
                "subjectId", subjectId, "page", page, "pageSize", pageSize);
    }

    /**
     * submitId as a long.
     */
    public static RequestTask getSubmitDetail2(long submitId, ResponseCallback callback) {
        return post(ApiEndpoints.getAppsInfoUrl(), callback, "submitId", submitId);
    }

    /**
     * The field order puts pageSize before page, following the argument order; all four values are
     * ints.
     */
    public static RequestTask getTaskPage(int pageSize, int page, int type, int classifyId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTasksV2Url(), callback,
                "pageSize", pageSize, "page", page, "type", type, "classifyId", classifyId);
    }

    /**
     * modelId and requestCode as text.
     */
    public static RequestTask getTopicalColumn(String modelId, String requestCode,
            ResponseCallback callback) {
        return post(ApiEndpoints.getClassOrSeriesListUrl(), callback,
                "modelId", modelId, "requestCode", requestCode);
    }

    /**
     * topicalId as a long.
     */
    public static RequestTask getTopicalInfo(long topicalId, ResponseCallback callback) {
        return post(ApiEndpoints.getTopicalDetailUrl(), callback, "topicalId", topicalId);
    }

    /**
     * topicalId as a long and sortType as an int.
     */
    public static RequestTask getTopicalPage(long topicalId, int sortType,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTopicalStageInfoUrl(), callback,
                "topicalId", topicalId, "sortType", sortType);
    }

    /**
     * Two longs then three ints.
     */
    public static RequestTask getTopicalStagePage(long topicalId, long stageId, int sortType,
            int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getCoursesWithStageUrl(), callback,
                "topicalId", topicalId, "stageId", stageId, "sortType", sortType, "page", page,
                "pageSize", pageSize);
    }

    /**
     * examType as an int.
     */
    public static RequestTask getTypeList(int examType, ResponseCallback callback) {
        return post(ApiEndpoints.getPaperClassifyListUrl(), callback, "examType", examType);
    }

    /**
     * Empty request.
     */
    public static RequestTask getUnreadCount(ResponseCallback callback) {
        return post(ApiEndpoints.getMyLiveUserDetailUrl(), callback);
    }

    /**
     * Empty request; the one-argument overload below goes to a different endpoint.
     */
    public static RequestTask getUserInfo(ResponseCallback callback) {
        return post(ApiEndpoints.getMyIntegralBriefInfoUrl(), callback);
    }

    /**
     * Shares its endpoint getter with fetchSimpleConfig, adding account as text.
     */
    public static RequestTask getUserInfo(String account, ResponseCallback callback) {
        return post(ApiEndpoints.getMyInfoUrl(), callback, "account", account);
    }

    /**
     * pageIndex and pageSize as ints.
     */
    public static RequestTask getUserPage(int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getStudentListUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask getUserPagedList(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getIntegralRewardsUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * userId as text.
     */
    public static RequestTask getUserPoints(String userId, ResponseCallback callback) {
        return post(ApiEndpoints.getMyUser3rdInfoUrl(), callback, "userId", userId);
    }

    /**
     * Empty request.
     */
    public static RequestTask getPkUserDept(ResponseCallback callback) {
        return post(ApiEndpoints.getPkUserDeptUrl(), callback);
    }

    public static RequestTask getUserStatus(ResponseCallback callback) {
        return post(ApiEndpoints.getIntegralRulesUrl(), callback);
    }

    public static RequestTask getUserSummary(ResponseCallback callback) {
        return post(ApiEndpoints.getIntegralRanksUrl(), callback);
    }

    /**
     * pageIndex and pageSize as ints.
     */
    public static RequestTask getFollowList(int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getFollowListUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Three text fields.
     */
    public static RequestTask getYearReport(String userId, String orgId, String yearKey,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyCertificateUrl(), callback,
                "userId", userId, "orgId", orgId, "yearKey", yearKey);
    }

    /**
     * Two text fields.
     */
    public static RequestTask getYearStatistics(String userId, String analyseType,
            ResponseCallback callback) {
        return post(ApiEndpoints.getUser3rdStudyStatisticsUrl(), callback,
                "userId", userId, "analyseType", analyseType);
    }

    /**
     * chatRoomId as a long and uuid as text.
     */
    public static RequestTask joinChatRoom(long chatRoomId, String uuid,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryUserByUuidUrl(), callback,
                "chatRoomId", chatRoomId, "uuid", uuid);
    }

    /**
     * watchId as a long.
     */
    public static RequestTask joinLive(long watchId, ResponseCallback callback) {
        return post(ApiEndpoints.getReserveLiveUrl(), callback, "watchId", watchId);
    }

    /**
     * Same endpoint getter and field name as praiseObject, but courseId here is a long and goes
     * through addLongParam.
     */
    public static RequestTask likeCourse(long courseId, ResponseCallback callback) {
        return post(ApiEndpoints.getMarkStarUrl(), callback, "courseId", courseId);
    }

    /**
     * Identical to addFavorite.
     */
    public static RequestTask likeObject(String objectId, String objectType,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCollectUrl(), callback,
                "objectId", objectId, "objectType", objectType);
    }

    /**
     * Identical to updateSubjectUser: same endpoint getter and single text field.
     */
    public static RequestTask likeSubject(String subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getPostAwesomeToSubjectUrl(), callback, "subjectId", subjectId);
    }

    /**
     * mainId as a long with two int paging fields.
     */
    public static RequestTask listByMainId(long mainId, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getWorkbenchRankUrl(), callback,
                "mainId", mainId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * columnId as text, then pageNo and pageSize.
     */
    public static RequestTask listColumnCourses(String columnId, int pageNo, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getColumnCourseListUrl(), callback,
                "columnId", columnId, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * pageNo and pageSize as ints, then two text rank filters.
     */
    public static RequestTask listDeptPage(int pageNo, int pageSize, String rankType,
            String rankDate, ResponseCallback callback) {
        return post(ApiEndpoints.getRankingChartUrl(), callback,
                "pageNo", pageNo, "pageSize", pageSize, "rankType", rankType, "rankDate", rankDate);
    }

    /**
     * examId as a long, studentUserId as text, then two ints.
     */
    public static RequestTask listExamStudentPage(long examId, String studentUserId, int pageIndex,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getTaskItemExamResultsUrl(), callback,
                "examId", examId, "studentUserId", studentUserId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask getSearchMoreCommentNum(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getSearchMoreCommentNumUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask listMessagePage(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getIntegralAccountingMonthlyUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * Uses getCommentListFormat directly as the URL, without String.format; sortType is text here,
     * unlike the int sortType in getComments.
     */
    public static RequestTask listOrderedPage(String sortType, String objectId, int pageIndex,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getCommentListFormat(), callback,
                "sortType", sortType, "objectId", objectId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask listPaged(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryMyUnJoinGroupsUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    public static RequestTask listPagedByUser(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getMyIntegralAccountingDetailUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask listPersonGroups(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getSearchMoreStarUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * submitId as a long between int fields.
     */
    public static RequestTask listSubmitDetailPage(int page, int pageSize, long submitId, int type,
            ResponseCallback callback) {
        return post(ApiEndpoints.getReadUserListUrl(), callback,
                "page", page, "pageSize", pageSize, "submitId", submitId, "type", type);
    }

    /**
     * appsVerInfoId as a long and summaryType as text after the paging ints.
     */
    public static RequestTask listSummaryPage(int pageIndex, int pageSize, long appsVerInfoId,
            String summaryType, ResponseCallback callback) {
        return post(ApiEndpoints.getSummaryNoticeListUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize, "appsVerInfoId", appsVerInfoId,
                "summaryType", summaryType);
    }

    /**
     * taskId as a long, then three ints.
     */
    public static RequestTask listTaskStatePage(long taskId, int page, int pageSize, int type,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTaskItemsUrl(), callback,
                "taskId", taskId, "page", page, "pageSize", pageSize, "type", type);
    }

    /**
     * Empty request.
     */
    public static RequestTask loadOrgSettings(ResponseCallback callback) {
        return post(ApiEndpoints.getRegisterItemUrl(), callback);
    }

    /**
     * account and password as text fields, in that order.
     */
    public static RequestTask login(String account, String password, ResponseCallback callback) {
        return post(ApiEndpoints.getAccountLoginUrl(), callback,
                "account", account, "password", password);
    }

    /**
     * Three text fields: mobile, password, checkNumber.
     */
    public static RequestTask loginByMobile(String mobile, String password, String checkNumber,
            ResponseCallback callback) {
        return post(ApiEndpoints.getBindMobileUrl(), callback,
                "mobile", mobile, "password", password, "checkNumber", checkNumber);
    }

    /**
     * chatRoomId as text, userId as a long, userUuid as text.
     */
    public static RequestTask muteChatMember(String chatRoomId, long userId, String userUuid,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAddGagUserUrl(), callback,
                "chatRoomId", chatRoomId, "userId", userId, "userUuid", userUuid);
    }

    /**
     * watchId and liveUserId as longs.
     */
    public static RequestTask notifyLiveUser(long watchId, long liveUserId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getStartLiveAfterCheckUrl(), callback,
                "watchId", watchId, "liveUserId", liveUserId);
    }

    /**
     * If question is a bean it becomes the entire JSON body, unwrapped, and groupId stays a form
     * field. If it is a String it is simply another text field.
     */
    public static RequestTask postCircleQuestion(String groupId, Object question,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostDiscussQuestionUrl(), callback,
                "groupId", groupId, "question", question);
    }

    /**
     * Identical to submitSubject: same endpoint getter and the same two text fields.
     */
    public static RequestTask postComment(String subjectId, String content,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostCommentUrl(), callback,
                "subjectId", subjectId, "content", content);
    }

    /**
     * atUserIds is a Long array with no bean inside, so it is sent as one text field holding JSON;
     * for example, two ids become a JSON array of those two numbers. A null array is added as a
     * null field, and anonymous goes via putInt.
     */
    public static RequestTask postComment(String content, String objectId, String objectType,
            int anonymous, Long[] atUserIds, ResponseCallback callback) {
        return post(ApiEndpoints.getPublishCommentUrl(), callback,
                "content", content, "objectId", objectId, "objectType", objectType,
                "anonymous", anonymous, "atUserIds", atUserIds);
    }

    /**
     * The four arguments bind to the private varargs post, because the public post(String,
     * HttpParams, ResponseCallback) takes exactly three. null fills the callback slot, so the only
     * handle the caller gets is the returned task.
     */
    public static RequestTask postCourseView(String courseId) {
        return post(ApiEndpoints.getReadCourseCheckInUrl(), null, "courseId", courseId);
    }

    /**
     * answerId as a long; answer, if a bean, becomes the whole JSON body.
     */
    public static RequestTask postDiscussAnswer(long answerId, Object answer,
            ResponseCallback callback) {
        return post(ApiEndpoints.getUpdateDiscussAnswerUrl(), callback,
                "answerId", answerId, "answer", answer);
    }

    /**
     * subjectId as a long; a bean question becomes the whole JSON body.
     */
    public static RequestTask postDiscussQuestion(long subjectId, Object question,
            ResponseCallback callback) {
        return post(ApiEndpoints.getUpdateDiscussQuestionUrl(), callback,
                "subjectId", subjectId, "question", question);
    }

    /**
     * mixedUuid and courseId as text, with three longs.
     */
    public static RequestTask postMixedLiveInfo(String mixedUuid, long liveUserId, long watchId,
            String courseId, long resourceId, ResponseCallback callback) {
        return post(ApiEndpoints.getChangeResourceUrl(), callback,
                "mixedUuid", mixedUuid, "liveUserId", liveUserId, "watchId", watchId,
                "courseId", courseId, "resourceId", resourceId);
    }

    /**
     * Same endpoint and field name as likeCourse, but courseId is an int here, so it goes through
     * putInt instead of addLongParam.
     */
    public static RequestTask praiseObject(int courseId, ResponseCallback callback) {
        return post(ApiEndpoints.getMarkStarUrl(), callback, "courseId", courseId);
    }

    /**
     * activityId as a long.
     */
    public static RequestTask queryActivityExam(long activityId, ResponseCallback callback) {
        return post(ApiEndpoints.getLatestActivityQuestionsUrl(), callback,
                "activityId", activityId);
    }

    /**
     * Empty request.
     */
    public static RequestTask queryAppConfig(ResponseCallback callback) {
        return post(ApiEndpoints.getCrtUrl(), callback);
    }

    /**
     * certificateId as a long and certificateType as an int.
     */
    public static RequestTask queryAwardModule(long certificateId, int certificateType,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCertificateDetailUrl(), callback,
                "certificateId", certificateId, "certificateType", certificateType);
    }

    /**
     * classifyId as a long, with pageSize before pageNo.
     */
    public static RequestTask queryByClassify(long classifyId, int pageSize, int pageNo,
            ResponseCallback callback) {
        return post(ApiEndpoints.getNewsUrl(), callback,
                "classifyId", classifyId, "pageSize", pageSize, "pageNo", pageNo);
    }

    public static RequestTask queryByFormat(int courseId, ResponseCallback callback) {
        // courseId is substituted into the URL pattern by String.format, and no pairs follow, so
        // send adds no fields. Any specifier in the pattern must accept an int, such as %d or %s,
        // or format throws; if the pattern has no specifier, the id is left out.
        return post(String.format(ApiEndpoints.getMarkCourseReadedUrlFormat(), courseId), callback);
    }

    /**
     * objectType and objectId as text.
     */
    public static RequestTask queryByObject(String objectType, String objectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getOfferCoinUserListUrl(), callback,
                "objectType", objectType, "objectId", objectId);
    }

    public static RequestTask queryByString(String json, ResponseCallback callback) {
        // Although the parameter is named json, a String is a CharSequence, so send adds it as a
        // form field called json and it never becomes the JSON body.
        return post(ApiEndpoints.getMarkOffLineCourseReadedUrl(), callback, "json", json);
    }

    /**
     * yearKey as text.
     */
    public static RequestTask queryByYear(String yearKey, ResponseCallback callback) {
        return post(ApiEndpoints.getMyStudyStatisticsUrl(), callback, "yearKey", yearKey);
    }

    /**
     * questionId as a long, then two text ids.
     */
    public static RequestTask queryClassComments(long questionId, String subjectId,
            String commentId, ResponseCallback callback) {
        return post(ApiEndpoints.getPostAwesomeToClassCommentUrl(), callback,
                "questionId", questionId, "subjectId", subjectId, "commentId", commentId);
    }

    /**
     * Three long fields.
     */
    public static RequestTask queryClassEvent(long classId, long eventRefId, long eventObjId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getClassLessonResFinishUrl(), callback,
                "classId", classId, "eventRefId", eventRefId, "eventObjId", eventObjId);
    }

    /**
     * classId as text.
     */
    public static RequestTask queryClassInfo(String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryTrainingClassInfoUrl(), callback, "classId", classId);
    }

    /**
     * Two longs, then parentId and content as text.
     */
    public static RequestTask queryClassSubject(long classId, long subjectId, String parentId,
            String content, ResponseCallback callback) {
        return post(ApiEndpoints.getPostClassCommentUrl(), callback,
                "classId", classId, "subjectId", subjectId, "parentId", parentId,
                "content", content);
    }

    /**
     * columnId as a long.
     */
    public static RequestTask queryColumn(long columnId, ResponseCallback callback) {
        return post(ApiEndpoints.getCelebrityColumnDetailUrl(), callback, "columnId", columnId);
    }

    /**
     * Three longs then two ints.
     */
    public static RequestTask queryColumnPage(long firstCompetencyId, long secondCompetencyId, long columnId,
            int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getCompanyColumnCourseInfoUrl(), callback,
                "firstCompetencyId", firstCompetencyId, "secondCompetencyId", secondCompetencyId,
                "columnId", columnId, "page", page, "pageSize", pageSize);
    }

    /**
     * courseId as a long.
     */
    public static RequestTask queryCourseDetail2(long courseId, ResponseCallback callback) {
        return post(ApiEndpoints.getHasPurviewUrl(), callback, "courseId", courseId);
    }

    /**
     * pageIndex and pageSize as ints.
     */
    public static RequestTask queryCourses(int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getMyStudyHistoryByDayUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Uses postSp, so the request carries SpHeadersCallback headers; no fields are added.
     */
    public static RequestTask queryDeviceList(ResponseCallback callback) {
        return postSp(ApiEndpoints.getConnectClientUrl(), callback);
    }

    /**
     * examId as a long.
     */
    public static RequestTask queryExamDetail(long examId, ResponseCallback callback) {
        return post(ApiEndpoints.getBestExamResultUrl(), callback, "examId", examId);
    }

    /**
     * submitId as a long after the two paging ints.
     */
    public static RequestTask queryExamSubmitPage(int pageIndex, int pageSize, long submitId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getWorkbenchCommentListUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize, "submitId", submitId);
    }

    /**
     * groupId as text and size as an int.
     */
    public static RequestTask queryGroupList(String groupId, int size, ResponseCallback callback) {
        return post(ApiEndpoints.getTopClassListUrl(), callback, "groupId", groupId, "size", size);
    }

    /**
     * taskId and studentId as longs.
     */
    public static RequestTask queryInspectorTask(long taskId, long studentId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getRelateTaskUrl(), callback,
                "taskId", taskId, "studentId", studentId);
    }

    /**
     * libraryId as a long.
     */
    public static RequestTask queryLibrary(long libraryId, ResponseCallback callback) {
        return post(ApiEndpoints.getShareCelebrityUrl(), callback, "libraryId", libraryId);
    }

    /**
     * watchId as a long.
     */
    public static RequestTask queryLive(long watchId, ResponseCallback callback) {
        return post(ApiEndpoints.getWatchCountUrl(), callback, "watchId", watchId);
    }

    /**
     * mainId as a long.
     */
    public static RequestTask queryMainDetail(long mainId, ResponseCallback callback) {
        return post(ApiEndpoints.getAppsFormUrl(), callback, "mainId", mainId);
    }

    /**
     * mobile as text.
     */
    public static RequestTask queryMobileUser(String mobile, ResponseCallback callback) {
        return post(ApiEndpoints.getCheckMobileAndGetCheckNumUrl(), callback, "mobile", mobile);
    }

    /**
     * submitId as a long.
     */
    public static RequestTask queryMyRank(long submitId, ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitUserRankUrl(), callback, "submitId", submitId);
    }

    /**
     * examId as a long and type as an int.
     */
    public static RequestTask queryObjectById(long examId, int type, ResponseCallback callback) {
        return post(ApiEndpoints.getStartNewCpCpqExamUrl(), callback,
                "examId", examId, "type", type);
    }

    /**
     * examId as a long.
     */
    public static RequestTask queryObjectDetail(long examId, ResponseCallback callback) {
        return post(ApiEndpoints.getCheckExamShowResultUrl(), callback, "examId", examId);
    }

    /**
     * mobile as text.
     */
    public static RequestTask queryOrgByMobile(String mobile, ResponseCallback callback) {
        return post(ApiEndpoints.getResetSmsCodeUrl(), callback, "mobile", mobile);
    }

    /**
     * Three ints.
     */
    public static RequestTask queryPageByType(int page, int pageSize, int type,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyReceiveListUrl(), callback,
                "page", page, "pageSize", pageSize, "type", type);
    }

    /**
     * status is a String, so it is sent as text after the two ints.
     */
    public static RequestTask queryPageByTypeString(int pageNo, int pageSize, String status,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMySubmitListUrl(), callback,
                "pageNo", pageNo, "pageSize", pageSize, "status", status);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask queryPagedList(int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getMyAnswerListUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * The int status here goes via putInt, unlike the String status in queryPageByTypeString.
     */
    public static RequestTask queryPagedSubmit(int page, int pageSize, long submitId, int status,
            ResponseCallback callback) {
        return post(ApiEndpoints.getScoreUserListUrl(), callback,
                "page", page, "pageSize", pageSize, "submitId", submitId, "status", status);
    }

    /**
     * Empty request.
     */
    public static RequestTask queryPersonGroup(ResponseCallback callback) {
        return post(ApiEndpoints.getCelebrityColumnClassifyListUrl(), callback);
    }

    /**
     * page and pageSize as ints.
     */
    public static RequestTask queryPersonGroupPage(int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSearchMoreReadNumUrl(), callback,
                "page", page, "pageSize", pageSize);
    }

    /**
     * reportFormId as a long.
     */
    public static RequestTask queryReportForm(long reportFormId, ResponseCallback callback) {
        return post(ApiEndpoints.getSendReportFormUrl(), callback, "reportFormId", reportFormId);
    }

    /**
     * state, pageIndex and pageSize as ints.
     */
    public static RequestTask queryReportPage(int state, int pageIndex, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getReportFormListUrl(), callback,
                "state", state, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * resId as a long.
     */
    public static RequestTask queryResource(long resId, ResponseCallback callback) {
        return post(ApiEndpoints.getClassLessonResourceDetailUrl(), callback, "resId", resId);
    }

    /**
     * refresh is a Boolean after boxing. It is neither Long nor Integer, and isBean rejects it, so
     * it reaches String.valueOf and goes as the text true or false.
     */
    public static RequestTask queryServiceInfo(String svcCode, boolean refresh,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryServiceInfoUrl(), callback,
                "svcCode", svcCode, "refresh", refresh);
    }

    /**
     * taskId and studentId as longs.
     */
    public static RequestTask queryStudentTask(long taskId, long studentId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getInspectorUserDetailUrl(), callback,
                "taskId", taskId, "studentId", studentId);
    }

    /**
     * Two longs then three ints.
     */
    public static RequestTask queryStudentTaskState(long taskId, long studentId, int state,
            int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getInspectorTaskItemsUrl(), callback,
                "taskId", taskId, "studentId", studentId, "state", state, "page", page,
                "pageSize", pageSize);
    }

    /**
     * submitId as a long.
     */
    public static RequestTask querySubmitDetail(long submitId, ResponseCallback callback) {
        return post(ApiEndpoints.getAppsInfoOfOtherUrl(), callback, "submitId", submitId);
    }

    /**
     * submitId as a long, to its own endpoint.
     */
    public static RequestTask querySubmitDetail2(long submitId, ResponseCallback callback) {
        return post(ApiEndpoints.getMarkInfoUrl(), callback, "submitId", submitId);
    }

    /**
     * submitId as a long with int page, pageSize and type.
     */
    public static RequestTask querySubmitPage(int page, int pageSize, long submitId, int type,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCcUserListUrl(), callback,
                "page", page, "pageSize", pageSize, "submitId", submitId, "type", type);
    }

    /**
     * Seven fields mixing ints, text and one long taskId, in argument order.
     */
    public static RequestTask queryTaskList(int taskState, String keyword, int classifyValue, String yearValue,
            long taskId, int page, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getInspectorTaskListUrl(), callback,
                "taskState", taskState, "keyword", keyword, "classifyValue", classifyValue,
                "yearValue", yearValue, "taskId", taskId, "page", page, "pageSize", pageSize);
    }

    /**
     * Three longs.
     */
    public static RequestTask queryTaskObject(long objId, long taskId, long studentId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTaskItemAppsInfoUrl(), callback,
                "objId", objId, "taskId", taskId, "studentId", studentId);
    }

    /**
     * taskId and studentId as longs.
     */
    public static RequestTask queryTaskStudent(long taskId, long studentId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getInspectorTaskDetailUrl(), callback,
                "taskId", taskId, "studentId", studentId);
    }

    /**
     * The seven methods from here to queryUserSummary each send an empty request to their own
     * endpoint.
     */
    public static RequestTask getInspectorClassifyList(ResponseCallback callback) {
        return post(ApiEndpoints.getInspectorClassifyListUrl(), callback);
    }

    public static RequestTask queryUserLearnRecord(ResponseCallback callback) {
        return post(ApiEndpoints.getNewsClassListUrl(), callback);
    }

    public static RequestTask getInspectorYearOptions(ResponseCallback callback) {
        return post(ApiEndpoints.getInspectorYearOptionsUrl(), callback);
    }

    public static RequestTask queryUserProfile(ResponseCallback callback) {
        return post(ApiEndpoints.getMyPersonGroupUrl(), callback);
    }

    public static RequestTask queryUserSettings(ResponseCallback callback) {
        return post(ApiEndpoints.getMyStudyIdsHistoryUrl(), callback);
    }

    public static RequestTask queryUserSummary(ResponseCallback callback) {
        return post(ApiEndpoints.getSearchKeyListUrl(), callback);
    }

    /**
     * yearValue as text, taskId as a long, classifyValue as an int.
     */
    public static RequestTask queryYearTask(String yearValue, long taskId, int classifyValue,
            ResponseCallback callback) {
        return post(ApiEndpoints.getInspectorStateListUrl(), callback,
                "yearValue", yearValue, "taskId", taskId, "classifyValue", classifyValue);
    }

    /**
     * submitId as a long.
     */
    public static RequestTask recallSubmit(long submitId, ResponseCallback callback) {
        return post(ApiEndpoints.getRecallAppsInfoUrl(), callback, "submitId", submitId);
    }

    /**
     * Empty request.
     */
    public static RequestTask refreshToken(ResponseCallback callback) {
        return post(ApiEndpoints.getSchoMpAccessTokenUrl(), callback);
    }

    // No ApiEndpoints URL fits: path made the way ApiEndpoints makes the others
    public static RequestTask registerOrg(String orgId, String tel, String verifyCode, String company,
            String email, String name, ResponseCallback callback) {
        // The URL is concatenated with getFrontUrl. Six text fields follow in argument order.
        return post(ApiEndpoints.getFrontUrl() + "/register/registerOrg", callback,
                "orgId", orgId, "tel", tel, "verifyCode", verifyCode, "company", company,
                "email", email, "name", name);
    }

    /**
     * Uses postMp. If params is a bean it becomes the whole JSON body and no form field named
     * params is added.
     */
    public static RequestTask unbindPush(Object params, ResponseCallback callback) {
        return postMp(ApiEndpoints.getAppUnBoundUrl(), callback, "params", params);
    }

    /**
     * Same handling as unbindPush, sent to its own endpoint with message-host headers.
     */
    public static RequestTask registerPush(Object params, ResponseCallback callback) {
        return postMp(ApiEndpoints.getAppCheckInUrl(), callback, "params", params);
    }

    /**
     * cpId as a long.
     */
    public static RequestTask queryCpqDetail(long cpId, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryCpCpqDetailUrl(), callback, "cpId", cpId);
    }

    /**
     * Here libraryId is a long, unlike the String libraryId of deleteLibraryById.
     */
    public static RequestTask removeLibrary(long libraryId, ResponseCallback callback) {
        return post(ApiEndpoints.getDeleteLibraryUrl(), callback, "libraryId", libraryId);
    }

    /**
     * libraryId as a long.
     */
    public static RequestTask removeLibraryEntries(long libraryId, ResponseCallback callback) {
        return post(ApiEndpoints.getPraiseCelebrityUrl(), callback, "libraryId", libraryId);
    }

    /**
     * libraryId as a long.
     */
    public static RequestTask removeLibraryEntry(long libraryId, ResponseCallback callback) {
        return post(ApiEndpoints.getCancelShareUrl(), callback, "libraryId", libraryId);
    }

    /**
     * userId, courseId and classId as text, with state as an int.
     */
    public static RequestTask reportCourseItemState(String userId, String courseId, int state,
            String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getWriteUserCourseHistoryUrl(), callback,
                "userId", userId, "courseId", courseId, "state", state, "classId", classId);
    }

    /**
     * Empty request.
     */
    public static RequestTask reportDevice(ResponseCallback callback) {
        return post(ApiEndpoints.getRongCloudTokenUrl(), callback);
    }

    /**
     * Empty request.
     */
    public static RequestTask reportDeviceOrg(ResponseCallback callback) {
        return post(ApiEndpoints.getSchoSpAccessTokenUrl(), callback);
    }

    /**
     * Identical to getLotteryInfo.
     */
    public static RequestTask reportEnterObject(String objectType, String objectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getAwardOfObjectUrl(), callback,
                "objectType", objectType, "objectId", objectId);
    }

    /**
     * Uses postSp with one text field.
     */
    public static RequestTask reportImage(String mixedUuid, ResponseCallback callback) {
        return postSp(ApiEndpoints.getReconnectRecordUrl(), callback, "mixedUuid", mixedUuid);
    }

    /**
     * Uses postSp; type is an int, deviceTime and processTime are longs, and the remaining three
     * are text.
     */
    public static RequestTask reportLiveEvent(int type, String mixedUuid, long deviceTime, long processTime,
            String pageView, String interactions, ResponseCallback callback) {
        return postSp(ApiEndpoints.getChangeRecordUrl(), callback,
                "type", type, "mixedUuid", mixedUuid, "deviceTime", deviceTime,
                "processTime", processTime, "pageView", pageView, "interactions", interactions);
    }

    /**
     * Same endpoint getter as getLiveInfo2, but with watchId and liveUserId as longs.
     */
    public static RequestTask reportLiveUser(long watchId, long liveUserId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getEntryLiveUrl(), callback,
                "watchId", watchId, "liveUserId", liveUserId);
    }

    /**
     * classId as text.
     */
    public static RequestTask requestClassInfo(String classId, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryTrainingClassDescUrl(), callback, "classId", classId);
    }

    /**
     * gameId is substituted into the URL pattern and no body fields are added; any specifier in
     * the pattern must accept a String.
     */
    public static RequestTask requestFormattedUrl(String gameId, ResponseCallback callback) {
        return post(String.format(ApiEndpoints.getGameDetailUrlFormat(), gameId), callback);
    }

    /**
     * libraryId as a long.
     */
    public static RequestTask requestLibrary(long libraryId, ResponseCallback callback) {
        return post(ApiEndpoints.getMarkLibraryReadedUrl(), callback, "libraryId", libraryId);
    }

    /**
     * Three text fields.
     */
    public static RequestTask resetPassword(String mobile, String password, String ticket,
            ResponseCallback callback) {
        return post(ApiEndpoints.getResetPasswordUrl(), callback,
                "mobile", mobile, "password", password, "ticket", ticket);
    }

    /**
     * searchBody is typed Object. If it is a bean it becomes the whole JSON body, while the other
     * five stay as fields; if it is a String it is one more text field.
     */
    public static RequestTask searchAppVersions(int pageNo, int pageSize, long appsVerInfoId,
            String summaryType, Object searchBody, ResponseCallback callback) {
        return post(ApiEndpoints.getSummaryNoticeSearchUrl(), callback,
                "pageNo", pageNo, "pageSize", pageSize, "appsVerInfoId", appsVerInfoId,
                "summaryType", summaryType, "searchBody", searchBody);
    }

    /**
     * Same searchBody rule as searchAppVersions.
     */
    public static RequestTask searchApps(int pageNo, int pageSize, Object searchBody,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMySearchListUrl(), callback,
                "pageNo", pageNo, "pageSize", pageSize, "searchBody", searchBody);
    }

    /**
     * keyword as text, then page and pageSize.
     */
    public static RequestTask searchByName(String keyword, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSearchClassListUrl(), callback,
                "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    /**
     * type as an int and keyword as text, then two ints.
     */
    public static RequestTask searchByType(int type, String keyword, int page, int pageSize,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMySubmitRecordUrl(), callback,
                "type", type, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    /**
     * groupId and keyword as text, then pageNo and pageSize.
     */
    public static RequestTask searchGroupPage(String groupId, String keyword, int pageNo,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getGroupColleagueListUrl(), callback,
                "groupId", groupId, "keyword", keyword, "pageNo", pageNo, "pageSize", pageSize);
    }

    // No ApiEndpoints URL fits: path made the way ApiEndpoints makes the others
    public static RequestTask searchGroups(String groupId, String keyword, int page, int pageSize,
            ResponseCallback callback) {
        // The URL is concatenated with getFrontUrl; the field layout matches fetchGroupPage.
        return post(ApiEndpoints.getFrontUrl() + "/discussSubject/searchGroupSubjects", callback,
                "groupId", groupId, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    /**
     * imageUrl as text.
     */
    public static RequestTask searchImage(String imageUrl, ResponseCallback callback) {
        return post(ApiEndpoints.getGalleryImageSearchUrl(), callback, "imageUrl", imageUrl);
    }

    /**
     * Same endpoint getter as getLibraryDetail, adding classifyId, paging and keyword.
     */
    public static RequestTask searchLibraryItems(int examType, long classifyId, int page,
            int pageSize, String keyword, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryExamLibraryListUrl(), callback,
                "examType", examType, "classifyId", classifyId, "page", page, "pageSize", pageSize,
                "keyword", keyword);
    }

    // No ApiEndpoints URL fits: path made the way ApiEndpoints makes the others
    public static RequestTask searchList(int pageNo, int pageSize, String keyword,
            ResponseCallback callback) {
        // The URL is concatenated with getFrontUrl. Two ints, then keyword as text.
        return post(ApiEndpoints.getFrontUrl() + "/order/invoice/head/search", callback,
                "pageNo", pageNo, "pageSize", pageSize, "keyword", keyword);
    }

    /**
     * pageIndex and pageSize as ints, then keyword as text.
     */
    public static RequestTask searchPage(int pageIndex, int pageSize, String keyword,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyFavoritedSubjectsUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize, "keyword", keyword);
    }

    /**
     * Same fields as searchPage, sent to its own endpoint.
     */
    public static RequestTask searchPage2(int pageIndex, int pageSize, String keyword,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyFavoritedQuestionsUrl(), callback,
                "pageIndex", pageIndex, "pageSize", pageSize, "keyword", keyword);
    }

    /**
     * pageNo and pageSize as ints, then keyword.
     */
    public static RequestTask searchPageByText(int pageNo, int pageSize, String keyword,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTeacherListUrl(), callback,
                "pageNo", pageNo, "pageSize", pageSize, "keyword", keyword);
    }

    /**
     * page and pageSize as ints, then keyword.
     */
    public static RequestTask searchPagedItems(int page, int pageSize, String keyword,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMaterialCollectUrl(), callback,
                "page", page, "pageSize", pageSize, "keyword", keyword);
    }

    /**
     * keyword as text, classifyId as a long, then two ints.
     */
    public static RequestTask searchPersonGroupItems(String keyword, long classifyId, int pageIndex,
            int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getCelebrityColumnListUrl(), callback,
                "keyword", keyword, "classifyId", classifyId, "pageIndex", pageIndex,
                "pageSize", pageSize);
    }

    /**
     * Seven fields: two ints and five text fields.
     */
    public static RequestTask searchResources(int page, int pageSize, String keyword, String type,
            String typeId, String competencyId, String subCompetencyId, ResponseCallback callback) {
        return post(ApiEndpoints.getLiveResourceCourseListUrl(), callback,
                "page", page, "pageSize", pageSize, "keyword", keyword, "type", type,
                "typeId", typeId, "competencyId", competencyId, "subCompetencyId", subCompetencyId);
    }

    /**
     * userId is typed Object, so a Long goes via addLongParam and a String as text; three int
     * filters lead the fields.
     */
    public static RequestTask searchResources(int page, int pageSize, int shareFilter, int typeFilter, String keyword,
            Object userId, String scope, String labelId, ResponseCallback callback) {
        return post(ApiEndpoints.getLibraryBySearchUrl(), callback,
                "page", page, "pageSize", pageSize, "shareFilter", shareFilter,
                "typeFilter", typeFilter, "keyword", keyword, "userId", userId, "scope", scope,
                "labelId", labelId);
    }

    /**
     * Seven fields, with taskId the only long.
     */
    public static RequestTask searchTaskList(String keyword, int taskState, String yearValue, long taskId,
            int pageIndex, int pageSize, ResponseCallback callback) {
        return post(ApiEndpoints.getSearchInspectorTaskListUrl(), callback,
                "keyword", keyword, "taskState", taskState, "yearValue", yearValue,
                "taskId", taskId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * email as text.
     */
    public static RequestTask sendEmailCode(String email, ResponseCallback callback) {
        return post(ApiEndpoints.getSendCheckNumForEmailUrl(), callback, "email", email);
    }

    /**
     * mobile as text; sendSmsCode2 sends the same field to its own endpoint.
     */
    public static RequestTask sendSmsCode(String mobile, ResponseCallback callback) {
        return post(ApiEndpoints.getSmsCodeUrl(), callback, "mobile", mobile);
    }

    public static RequestTask sendSmsCode2(String mobile, ResponseCallback callback) {
        return post(ApiEndpoints.getSendCheckNumUrl(), callback, "mobile", mobile);
    }

    /**
     * password as text.
     */
    public static RequestTask setPassword(String password, ResponseCallback callback) {
        return post(ApiEndpoints.getSetPasswordUrl(), callback, "password", password);
    }

    /**
     * classId and signId as longs, mac as text.
     */
    public static RequestTask signIn(long classId, long signId, String mac,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSignInClassByWifiUrl(), callback,
                "classId", classId, "signId", signId, "mac", mac);
    }

    /**
     * Same request as drawLottery.
     */
    public static RequestTask startLottery(long lotteryId, String objectType, String objectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getStartAwardUrl(), callback,
                "lotteryId", lotteryId, "objectType", objectType, "objectId", objectId);
    }

    /**
     * liveId is a String here and is sent as text, unlike the long liveId elsewhere.
     */
    public static RequestTask getLiveSimpleInfo(String liveId, ResponseCallback callback) {
        return post(ApiEndpoints.getLiveSimpleInfoUrl(), callback, "liveId", liveId);
    }

    /**
     * Three text fields.
     */
    public static RequestTask submitActivityEnter(String objectType, String objectId,
            String activityId, ResponseCallback callback) {
        return post(ApiEndpoints.getActivityDetailUrl(), callback,
                "objectType", objectType, "objectId", objectId, "activityId", activityId);
    }

    /**
     * Same three text fields as submitActivityEnter, sent to its own endpoint.
     */
    public static RequestTask submitActivityEnterRecord(String objectType, String objectId,
            String activityId, ResponseCallback callback) {
        return post(ApiEndpoints.getUserActivityPassedUrl(), callback,
                "objectType", objectType, "objectId", objectId, "activityId", activityId);
    }

    /**
     * isFromHome is a boolean, so it reaches String.valueOf in send and goes as the text true or
     * false.
     */
    public static RequestTask submitActivityResult(String activityId, String objectType, String objectId,
            String courseId, boolean isFromHome, ResponseCallback callback) {
        return post(ApiEndpoints.getFinishActivityUrl(), callback,
                "activityId", activityId, "objectType", objectType, "objectId", objectId,
                "courseId", courseId, "isFromHome", isFromHome);
    }

    /**
     * activityId as a long and studentUserId as text.
     */
    public static RequestTask submitActivityStudent(long activityId, String studentUserId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTaskItemLatestQuestionsUrl(), callback,
                "activityId", activityId, "studentUserId", studentUserId);
    }

    /**
     * A single bean becomes the body on its own, so the name submitInfo is not part of the JSON.
     */
    public static RequestTask submitAppsInfo(Object submitInfo, ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitAppsInfoUrl(), callback, "submitInfo", submitInfo);
    }

    /**
     * Sends the same body as the one-argument overload when submitInfo is a bean, and adds appsId
     * as a long field.
     */
    public static RequestTask submitAppsInfo(long appsId, Object submitInfo,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitAppsInfoUrl(), callback,
                "appsId", appsId, "submitInfo", submitInfo);
    }

    /**
     * subjectId and parentId as text; a bean comment becomes the JSON body.
     */
    public static RequestTask submitCircleComment(String subjectId, String parentId, Object comment,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostTeacherCommentUrl(), callback,
                "subjectId", subjectId, "parentId", parentId, "comment", comment);
    }

    /**
     * Both arguments are typed Object. If both are beans the body is one object keyed submitId and
     * comment; if submitId is a Long, only comment is a bean and its own JSON is the body.
     */
    public static RequestTask submitComment(Object submitId, Object comment,
            ResponseCallback callback) {
        return post(ApiEndpoints.getWorkbenchSubmitCommentUrl(), callback,
                "submitId", submitId, "comment", comment);
    }

    /**
     * Same endpoint getter as postComment(String, String), adding parentId between the two.
     */
    public static RequestTask submitComment(String subjectId, String parentId, String content,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostCommentUrl(), callback,
                "subjectId", subjectId, "parentId", parentId, "content", content);
    }

    /**
     * submitId is a long here, so at most comment is a bean.
     */
    public static RequestTask submitComment2(long submitId, Object comment,
            ResponseCallback callback) {
        return post(ApiEndpoints.getWorkbenchReplyCommentUrl(), callback,
                "submitId", submitId, "comment", comment);
    }

    /**
     * Same Long array handling as postComment: atUserIds goes as a JSON-text field.
     */
    public static RequestTask submitCommentReply(String objectType, String objectId, String content,
            String parentId, Long[] atUserIds, ResponseCallback callback) {
        return post(ApiEndpoints.getPublishCommentUrl(), callback,
                "objectType", objectType, "objectId", objectId, "content", content,
                "parentId", parentId, "atUserIds", atUserIds);
    }

    /**
     * competencyId as text.
     */
    public static RequestTask submitCompetency(String competencyId, ResponseCallback callback) {
        return post(ApiEndpoints.getJudgeUserCompanyCourseAuthUrl(), callback,
                "competencyId", competencyId);
    }

    /**
     * type and score as ints and courseId as text; submitStar sends the same fields to a different
     * endpoint getter.
     */
    public static RequestTask submitCourseGrade(int type, String courseId, int score,
            ResponseCallback callback) {
        return post(ApiEndpoints.getBasicCourseUserAppraiseUrl(), callback,
                "type", type, "courseId", courseId, "score", score);
    }

    /**
     * The course id is read back out of readTime's own JSON form, so it comes from whatever
     * courseId member the serialized object carries.
     */
    public static RequestTask submitCourseReadTime(Object readTime, ResponseCallback callback) {
        // the course id is a path segment of the URL; the record itself is the body
        String courseId = JsonUtils.parseObject(JsonUtils.toJson(readTime)).optString("courseId");
        // readTime is serialized twice, once above and again in send. As the only bean, its JSON
        // is the body and the readTime name is dropped.
        return post(ApiEndpoints.getMarkCourseReadTimeUrl(courseId), callback, "readTime", readTime);
    }

    /**
     * cpqId and resultId as longs.
     */
    public static RequestTask submitCpqResult(long cpqId, long resultId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getShareCpResultUrl(), callback,
                "cpqId", cpqId, "resultId", resultId);
    }

    /**
     * subjectId as a long; a bean answer becomes the whole body.
     */
    public static RequestTask submitDiscussAnswer(long subjectId, Object answer,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostDiscussAnswerUrl(), callback,
                "subjectId", subjectId, "answer", answer);
    }

    /**
     * Overload choice: a primitive long or int groupId selects the classId overload below, while a
     * boxed Long or a String selects this one, because Java tries the overload that needs no
     * boxing first.
     */
    public static RequestTask submitDiscussVote(Object groupId, Object vote,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostVoteSubjectUrl(), callback,
                "groupId", groupId, "vote", vote);
    }

    /**
     * Chosen for primitive long or int first arguments; a bean vote becomes the body.
     */
    public static RequestTask submitDiscussVote(long classId, Object vote,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostClassVoteQuestionUrl(), callback,
                "classId", classId, "vote", vote);
    }

    /**
     * examResultId and examId as longs; a bean answers becomes the body unwrapped.
     */
    public static RequestTask submitExamAnswers(long examResultId, long examId, Object answers,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitExamWithQuestionsUrl(), callback,
                "examResultId", examResultId, "examId", examId, "answers", answers);
    }

    /**
     * With two Object arguments the body depends on how many are beans. If params and answers are
     * both beans the body is an object with a params member then an answers member; if only one is
     * a bean, its JSON alone is the body.
     */
    public static RequestTask submitExamAnswers(long examResultId, long examId, Object params,
            Object answers, ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitExamWithQuestionsV2Url(), callback,
                "examResultId", examResultId, "examId", examId, "params", params,
                "answers", answers);
    }

    /**
     * examId and time as longs.
     */
    public static RequestTask submitSwitchScreenInfo(long examId, long time, ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitSwitchScreenInfoUrl(), callback,
                "examId", examId, "time", time);
    }

    /**
     * Same endpoint getter as getExamResult, with examPaperId as the second long.
     */
    public static RequestTask findExamResultById(long examResultId, long examPaperId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getExamResultVoByIdUrl(), callback,
                "examResultId", examResultId, "examPaperId", examPaperId);
    }

    /**
     * Four text fields.
     */
    public static RequestTask submitExtendObject(String gameId, String questId, String studentUserId,
            String studentTaskId, ResponseCallback callback) {
        return post(ApiEndpoints.getTaskItemQuestResultNewUrl(), callback,
                "gameId", gameId, "questId", questId, "studentUserId", studentUserId,
                "studentTaskId", studentTaskId);
    }

    /**
     * Shares its endpoint getter with submitPassResult; this one sends three text ids as fields.
     */
    public static RequestTask submitGameResult(String questId, String gameInstId,
            String questInstId, ResponseCallback callback) {
        return post(ApiEndpoints.getSaveQuestResultUrl(), callback,
                "questId", questId, "gameInstId", gameInstId, "questInstId", questInstId);
    }

    /**
     * A bean subject becomes the body and groupId stays a field.
     */
    public static RequestTask submitGroupImage(String groupId, Object subject,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostDiscussSubjectUrl(), callback,
                "groupId", groupId, "subject", subject);
    }

    /**
     * orderSn as text; a bean invoice becomes the body.
     */
    public static RequestTask submitInvoice(String orderSn, Object invoice,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitInvoiceUrl(), callback,
                "orderSn", orderSn, "invoice", invoice);
    }

    /**
     * activityId as a long and selectedIndex as an int; the other three are text.
     */
    public static RequestTask submitLotteryClick(String ticket, long activityId, int selectedIndex,
            String sessionToken, String userId, ResponseCallback callback) {
        return post(ApiEndpoints.getCheckAwardResultUrl(), callback,
                "ticket", ticket, "activityId", activityId, "selectedIndex", selectedIndex,
                "sessionToken", sessionToken, "userId", userId);
    }

    /**
     * classId and eventObjId as longs, mac as text.
     */
    public static RequestTask submitMacSign(long classId, long eventObjId, String mac,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSignInClassViaWifiUrl(), callback,
                "classId", classId, "eventObjId", eventObjId, "mac", mac);
    }

    /**
     * type as an int and objectId as text.
     */
    public static RequestTask submitObjectAction(int type, String objectId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getGenerateShareUrl(), callback,
                "type", type, "objectId", objectId);
    }

    /**
     * Same endpoint getter as getLinkCourseUrl, with itemInstId and requestCode instead.
     */
    public static RequestTask submitObjectParams(int type, long itemInstId, String requestCode,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSupplierRedirectUrl(), callback,
                "type", type, "itemInstId", itemInstId, "requestCode", requestCode);
    }

    /**
     * A bean order becomes the whole body.
     */
    public static RequestTask submitOrderPay(Object order, ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitPayOrderUrl(), callback, "order", order);
    }

    /**
     * A bean result becomes the body; same endpoint getter as submitGameResult.
     */
    public static RequestTask submitPassResult(Object result, ResponseCallback callback) {
        return post(ApiEndpoints.getSaveQuestResultUrl(), callback, "result", result);
    }

    /**
     * Two text ids.
     */
    public static RequestTask submitQuest(String gameId, String questId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getNextQuestUrl(), callback, "gameId", gameId, "questId", questId);
    }

    /**
     * Three text ids.
     */
    public static RequestTask submitQuestTask(String gameId, String questId, String taskItemId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getRoundVoByIdUrl(), callback,
                "gameId", gameId, "questId", questId, "taskItemId", taskItemId);
    }

    /**
     * A list of beans counts as a bean in isBean, so it is serialized as the whole body; a list of
     * Strings would instead be one JSON-text field.
     */
    public static RequestTask submitReadTimes(Object readTimes, ResponseCallback callback) {
        return post(ApiEndpoints.getMarkOffLineCourseReadTimeUrl(), callback,
                "readTimes", readTimes);
    }

    /**
     * Three text fields.
     */
    public static RequestTask submitReply(String subjectId, String commentId, String content,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostCommentToSubjectUrl(), callback,
                "subjectId", subjectId, "commentId", commentId, "content", content);
    }

    /**
     * reportId as a long.
     */
    public static RequestTask submitReport(long reportId, ResponseCallback callback) {
        return post(ApiEndpoints.getAnnualReportQueryUrl(), callback, "reportId", reportId);
    }

    /**
     * Same endpoint getter as getColumnList, sending requestCode instead of columnId.
     */
    public static RequestTask submitRequestParam(String requestCode, ResponseCallback callback) {
        return post(ApiEndpoints.getColumnListUrl(), callback, "requestCode", requestCode);
    }

    /**
     * submitId as a long; a bean score becomes the body.
     */
    public static RequestTask submitScore(long submitId, Object score, ResponseCallback callback) {
        return post(ApiEndpoints.getWorkbenchSubmitScoreUrl(), callback,
                "submitId", submitId, "score", score);
    }

    /**
     * A bean tree becomes the whole body.
     */
    public static RequestTask submitSelectedTree(Object tree, ResponseCallback callback) {
        return post(ApiEndpoints.getSelectedUsersUrl(), callback, "tree", tree);
    }

    /**
     * Same fields as submitCourseGrade, sent to a different endpoint getter.
     */
    public static RequestTask submitStar(int type, String courseId, int score,
            ResponseCallback callback) {
        return post(ApiEndpoints.getBasicCourseAppraiseUrl(), callback,
                "type", type, "courseId", courseId, "score", score);
    }

    /**
     * Identical to postComment(String, String).
     */
    public static RequestTask submitSubject(String subjectId, String content,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostCommentUrl(), callback,
                "subjectId", subjectId, "content", content);
    }

    /**
     * A bean item becomes the whole body.
     */
    public static RequestTask submitTaskDetail(Object item, ResponseCallback callback) {
        return post(ApiEndpoints.getPostTaskItemUrl(), callback, "item", item);
    }

    /**
     * A bean form becomes the whole body.
     */
    public static RequestTask submitTaskForm(Object form, ResponseCallback callback) {
        return post(ApiEndpoints.getSaveTaskItemFormUrl(), callback, "form", form);
    }

    /**
     * Two text ids.
     */
    public static RequestTask submitTaskItem(String taskItemId, String taskId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTaskItemByIdUrl(), callback,
                "taskItemId", taskItemId, "taskId", taskId);
    }

    /**
     * Three text ids.
     */
    public static RequestTask submitTaskObject(String taskItemId, String taskId, String objId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getTaskItemFormUrl(), callback,
                "taskItemId", taskItemId, "taskId", taskId, "objId", objId);
    }

    /**
     * submitId as a long; a bean mark becomes the body.
     */
    public static RequestTask submitWorkMark(long submitId, Object mark,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSubmitMarkWorkbenchUrl(), callback,
                "submitId", submitId, "mark", mark);
    }

    /**
     * Two text fields.
     */
    public static RequestTask syncDept(String rankType, String rankDate,
            ResponseCallback callback) {
        return post(ApiEndpoints.getMyRankingUrl(), callback,
                "rankType", rankType, "rankDate", rankDate);
    }

    /**
     * Mirrors muteChatMember with the same three fields.
     */
    public static RequestTask unmuteChatMember(String chatRoomId, long userId, String userUuid,
            ResponseCallback callback) {
        return post(ApiEndpoints.getRollbackGagUserUrl(), callback,
                "chatRoomId", chatRoomId, "userId", userId, "userUuid", userUuid);
    }

    /**
     * Two text ids; a bean subject becomes the body.
     */
    public static RequestTask updateDisGroupImage(String groupId, String categoryId, Object subject,
            ResponseCallback callback) {
        return post(ApiEndpoints.getUpdateDiscussGroupSubjectUrl(), callback,
                "groupId", groupId, "categoryId", categoryId, "subject", subject);
    }

    /**
     * examId as a long and studentUserId as text.
     */
    public static RequestTask updateStudentState(long examId, String studentUserId,
            ResponseCallback callback) {
        return post(ApiEndpoints.getQueryTaskItemExamResultUrl(), callback,
                "examId", examId, "studentUserId", studentUserId);
    }

    /**
     * Identical to likeSubject.
     */
    public static RequestTask updateSubjectUser(String subjectId, ResponseCallback callback) {
        return post(ApiEndpoints.getPostAwesomeToSubjectUrl(), callback, "subjectId", subjectId);
    }

    /**
     * examId as a long.
     */
    public static RequestTask updateTaskState(long examId, ResponseCallback callback) {
        return post(ApiEndpoints.getQueryExamResultUrl(), callback, "examId", examId);
    }

    /**
     * modelId as text.
     */
    public static RequestTask updateTopicalColumn(String modelId, ResponseCallback callback) {
        return post(ApiEndpoints.getSuggestTopicalListUrl(), callback, "modelId", modelId);
    }

    /**
     * audioUrl as text and duration as a long.
     */
    public static RequestTask uploadAudio(String audioUrl, long duration,
            ResponseCallback callback) {
        return post(ApiEndpoints.getUploadDiscussAudioUrl(), callback,
                "audioUrl", audioUrl, "duration", duration);
    }

    /**
     * classId as a long; a bean question becomes the body.
     */
    public static RequestTask uploadClassImage(long classId, Object question,
            ResponseCallback callback) {
        return post(ApiEndpoints.getPostClassQuestionUrl(), callback,
                "classId", classId, "question", question);
    }

    /**
     * A bean library becomes the whole body.
     */
    public static RequestTask uploadData(Object library, ResponseCallback callback) {
        return post(ApiEndpoints.getCreateLibraryUrl(), callback, "library", library);
    }

    /**
     * path is text, so it is sent as a form field.
     */
    public static RequestTask uploadImage(String path, ResponseCallback callback) {
        return post(ApiEndpoints.getMarkScreenCaptureUrl(), callback, "path", path);
    }

    /**
     * url as text, with startTime and endTime as longs.
     */
    public static RequestTask uploadLog(String url, long startTime, long endTime,
            ResponseCallback callback) {
        return post(ApiEndpoints.getReportProblemUrl(), callback,
                "url", url, "startTime", startTime, "endTime", endTime);
    }

    /**
     * If libraries holds beans it becomes the body; otherwise it is a JSON-text field.
     */
    public static RequestTask uploadOfflineLibrary(Object libraries, ResponseCallback callback) {
        return post(ApiEndpoints.getMarkOffLineLibraryReadedUrl(), callback,
                "libraries", libraries);
    }

    /**
     * Same rule as uploadOfflineLibrary for items.
     */
    public static RequestTask uploadUsers(Object items, ResponseCallback callback) {
        return post(ApiEndpoints.getSaveRegisterUrl(), callback, "items", items);
    }

    /**
     * Three text fields.
     */
    public static RequestTask verifyCheckNum(String mobile, String checkNum, String captcha,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCheckResetCheckNumUrl(), callback,
                "mobile", mobile, "checkNum", checkNum, "captcha", captcha);
    }

    /**
     * Two text fields.
     */
    public static RequestTask verifyMobileCode(String captchaKey, String code,
            ResponseCallback callback) {
        return post(ApiEndpoints.getCaptchaVerifyUrl(), callback,
                "captchaKey", captchaKey, "code", code);
    }

    /**
     * Two text fields.
     */
    public static RequestTask verifyMobileCode2(String mobile, String code,
            ResponseCallback callback) {
        return post(ApiEndpoints.getSmsLoginUrl(), callback, "mobile", mobile, "code", code);
    }

    /**
     * mobile and code as text.
     */
    public static RequestTask verifySmsCode(String mobile, String code, ResponseCallback callback) {
        return post(ApiEndpoints.getResetVerifyUrl(), callback, "mobile", mobile, "code", code);
    }

    /**
     * examId as a long, submitMode as an int, ticket as text.
     */
    public static RequestTask verifyTicket(long examId, int submitMode, String ticket,
            ResponseCallback callback) {
        return post(ApiEndpoints.getStartNewExamV3Url(), callback,
                "examId", examId, "submitMode", submitMode, "ticket", ticket);
    }

    // ---------- 发送 ----------

    private static RequestTask post(String url, ResponseCallback callback, Object... params) {
        // A fresh ApiHeadersCallback is made on every call, so fields from one request never carry
        // into another.
        return send(url, new ApiHeadersCallback(), callback, params);
    }

    private static RequestTask postMp(String url, ResponseCallback callback, Object... params) {
        // A fresh MpHeadersCallback per call for message-host requests.
        return send(url, new MpHeadersCallback(), callback, params);
    }

    private static RequestTask postSp(String url, ResponseCallback callback, Object... params) {
        // A fresh SpHeadersCallback per call for streaming-host requests.
        return send(url, new SpHeadersCallback(), callback, params);
    }

    /**
     * @param params name, value, name, value ...
     */
    private static RequestTask send(String url, RequestBody body, ResponseCallback callback, Object... params) {
        // beanNames and beans are parallel lists: entry i of one names entry i of the other, and
        // both grow only in the bean branch below.
        List<String> beanNames = new ArrayList<>();
        List<Object> beans = new ArrayList<>();
        // Steps two at a time over name/value pairs. params.length must be even, since an odd
        // count makes params[i + 1] read past the end and throw ArrayIndexOutOfBoundsException.
        // Each even slot must hold a String, or the cast throws ClassCastException.
        for (int i = 0; i < params.length; i += 2) {
            String key = (String) params[i];
            Object value = params[i + 1];
            // Checked first, so null never reaches isBean or getClass; a null value is still added
            // under its name. Any CharSequence, such as a StringBuilder, is flattened with
            // toString.
            if (value == null || value instanceof CharSequence) {
                body.addParam(key, value == null ? null : value.toString());
            } else if (value instanceof Long) {
                // Only boxed Long and Integer get typed setters, and long or int arguments at the
                // call sites are autoboxed to them. Short, Double and other Number types fall
                // through to String.valueOf at the end.
                body.addLongParam(key, (Long) value);
            } else if (value instanceof Integer) {
                // int arguments land here after autoboxing; for example, pageSize 20 goes through
                // putInt as 20.
                body.putInt(key, (Integer) value);
            } else if (isBean(value)) {
                // Beans are not written to the body object. They are kept in argument order and
                // turned into JSON after the loop. This test runs before the collection test, so a
                // list holding even one bean is treated as a bean as a whole.
                beanNames.add(key);
                beans.add(value);
            } else if (value instanceof Collection || value.getClass().isArray()) {
                // Reached only by lists and arrays with no bean inside, such as a list of the
                // longs 3 and 4 or a Long array of ids; each becomes one text field holding its
                // JSON. Empty lists and arrays also land here.
                body.addParam(key, JsonUtils.toJson(value));
            } else {
                // Only Boolean, Character and Number types other than Long and Integer reach this
                // line, because isBean claims every other non-null type. For example, true becomes
                // the text true.
                body.addParam(key, String.valueOf(value));
            }
        }
        // Stays null when no bean was found, and RequestTask then gets only the fields.
        String json = null;
        // A single bean is serialized on its own and its parameter name is dropped, so
        // submitOrderPay(order, cb) sends the JSON of order itself as the body.
        if (beans.size() == 1) {
            json = JsonUtils.toJson(beans.get(0));
        } else if (beans.size() > 1) {
            // Two or more beans are wrapped in one object keyed by parameter name, and
            // LinkedHashMap keeps argument order. For example, params then answers gives a params
            // member followed by an answers member. A name passed twice keeps its first position
            // but takes the later bean's value.
            Map<String, Object> all = new LinkedHashMap<>();
            for (int i = 0; i < beans.size(); i++) {
                all.put(beanNames.get(i), beans.get(i));
            }
            json = JsonUtils.toJson(all);
        }
        // The fields and any JSON body are handed over together, and the task is started before it
        // is returned.
        return new RequestTask(url, body, json, callback).start();
    }

    /**
     * An object that is not text, a number or a boolean, or a list or array holding one.
     */
    private static boolean isBean(Object value) {
        // null is tested first so that null elements inside lists and arrays count as non-beans.
        // Character and Boolean are listed separately because they are not Numbers.
        if (value == null || value instanceof CharSequence || value instanceof Number
                || value instanceof Boolean || value instanceof Character) {
            return false;
        }
        // A collection is a bean only if some element is. A list of Strings returns false, a list
        // holding one bean among nulls returns true, and an empty collection returns false because
        // the loop never runs. Nested lists recurse, so a list of lists of numbers is still not a
        // bean.
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (isBean(item)) {
                    return true;
                }
            }
            return false;
        }
        // Arrays are read through reflection so primitive arrays work too. Array.get boxes each
        // element, so an int array yields Integers and is never a bean.
        if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                if (isBean(Array.get(value, i))) {
                    return true;
                }
            }
            return false;
        }
        // Everything else counts as a bean, including a Map, an enum constant or any other object,
        // and send puts it into the JSON body rather than a form field.
        return true;
    }
}
