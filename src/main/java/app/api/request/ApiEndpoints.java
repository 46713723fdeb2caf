/*
 * Builds every request address the client uses from five mutable static host strings, plus one
 * fixed absolute address. The getters read the host fields each time they are called. A host set
 * by the static initializer, by switchBaseUrl or by direct assignment therefore applies to every
 * address built afterwards. Most getters append a fixed path to getFrontUrl, which chains through
 * getBaseUrl. A few build on the message or streaming host instead. No getter does any I/O or
 * validation: each returns a literal or a string concatenation, and two of them return templates
 * with a %s slot meant for String.format.
 */
package app.api.request;

public class ApiEndpoints {

    /**
     * Root for getFrontUrl and getMemberCurrencyUrl, and the only host that switchBaseUrl changes.
     * It is public and not final, so any code can reassign it, and every later getter call picks
     * up the new value.
     */
    public static String baseUrl = "https://learning.campus.example";
    /**
     * Read only by switchBaseUrl, which compares it with baseUrl using equals. No endpoint getter
     * reads it directly.
     */
    public static String httpBaseUrl = "http://learning.campus.example";
    /**
     * Starts with the same text as baseUrl, so with the defaults the first switchBaseUrl call
     * moves baseUrl to httpBaseUrl. Like httpBaseUrl, it is read only by switchBaseUrl.
     */
    public static String secureBaseUrl = "https://learning.campus.example";
    /**
     * Read only by getMessageUrl, so switchBaseUrl never changes the message endpoints.
     */
    public static String messageBaseUrl = "https://study.platform.example";
    /**
     * Starts with the same host as messageBaseUrl but is a separate field. Each can be reassigned
     * without affecting the other, and only getStreamingUrl reads this one.
     */
    public static String streamingBaseUrl = "https://study.platform.example";

    // Runs and tests: -Dapp.server=http://127.0.0.1:PORT points every host at the stand-in backend
    // (stubs/server), switchBaseUrl included.
    static {
        // Runs once, when the class is initialised. The property must already be set when
        // ApiEndpoints is first used; a System.setProperty call after that leaves the fields
        // unchanged.
        String server = System.getProperty("app.server");
        // getProperty returns null when the property is unset, and the length check also skips an
        // empty value, so the defaults stay in both cases. A value made only of spaces is not
        // empty and would be used as it stands.
        if (server != null && server.length() > 0) {
            // The chained assignment runs right to left and stores the same string in all five
            // fields. Because httpBaseUrl then equals secureBaseUrl, switchBaseUrl sets baseUrl
            // back to that same value. The value is used verbatim, so one ending in "/" produces
            // paths such as "//front".
            baseUrl = httpBaseUrl = secureBaseUrl = messageBaseUrl = streamingBaseUrl = server;
        }
    }


    /**
     * Built on each call from getBaseUrl. An address built after switchBaseUrl carries the new
     * host, while strings built earlier keep the old one. Example: with baseUrl H this returns H +
     * "/front", and getAccountLoginUrl then returns H + "/front/login/v2/accountLogin".
     */
    public static String getFrontUrl() {
        return getBaseUrl() + "/front";
    }

    /**
     * A plain read of the field with no caching. getFrontUrl and getMemberCurrencyUrl go through
     * here, so whatever baseUrl holds when they are called goes into their result.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    // Streaming 录播数据
    public static String getStreamingUrl() {
        return streamingBaseUrl + "/streaming";
    }

    // 消息Api
    public static String getMessageUrl() {
        return messageBaseUrl + "/message-front";
    }

    // Toggles the base URL between the HTTP and HTTPS host
    public static void switchBaseUrl() {
        baseUrl = baseUrl.equals(httpBaseUrl) ? secureBaseUrl : httpBaseUrl;
    }

    // 登录
    public static String getAccountLoginUrl() {
        return getFrontUrl() + "/login/v2/accountLogin";
    }

    /**
     * Ends in ".html" and points at a page under the front prefix, unlike the API paths around it.
     */
    public static String getMobileIndexUrl() {
        return getFrontUrl() + "/mobile/index.html";
    }

    /**
     * Pairs with getSmsLoginUrl, which sits under the same "/login/v2" prefix. Both read the host
     * at call time, so a switchBaseUrl call between them sends the two requests to different
     * hosts.
     */
    public static String getSmsCodeUrl() {
        return getFrontUrl() + "/login/v2/getSmsCode";
    }

    public static String getSmsLoginUrl() {
        return getFrontUrl() + "/login/v2/smsLogin";
    }

    public static String getQuickLoginMncUrl() {
        return getFrontUrl() + "/login/quick/mnc";
    }

    public static String getLoginAsGuestUrl() {
        return getFrontUrl() + "/login/loginAsGuest";
    }

    /**
     * The captcha fetch and verify addresses are built separately. They name the same host only if
     * baseUrl does not change between the two calls.
     */
    public static String getCaptchaUrl() {
        return getFrontUrl() + "/captcha/getCaptcha";
    }

    public static String getCaptchaVerifyUrl() {
        return getFrontUrl() + "/captcha/verify";
    }

    /**
     * Built like the login paths. The logout lives under its own "/logout" prefix.
     */
    public static String getQuitSessionUrl() {
        return getFrontUrl() + "/logout/quitSession";
    }

    //重置密码
    public static String getResetVerifyUrl() {

        return getFrontUrl() + "/reset/verify";
    }

    public static String getResetSmsCodeUrl() {

        return getFrontUrl() + "/reset/getSmsCode";
    }

    public static String getResetPasswordUrl() {

        return getFrontUrl() + "/resPwd/resetPassword";
    }

    public static String getSetPasswordUrl() {
        return getFrontUrl() + "/user/setPwd";
    }

    // 版本检查
    public static String getVersionQueryUrl() {
        return getFrontUrl() + "/version/queryVersionV2";
    }

    /**
     * Returns a fixed absolute address that uses none of the host fields. Neither app.server nor
     * switchBaseUrl changes it.
     */
    public static String getSobotChatUrl() {
        return "https://www.sobot.com/chat/h5/index.html";
    }

    // 课程API
    public static String getColumnListUrl() {
        return getFrontUrl() + "/newBasicCourse/getColumnLs";
    }

    public static String getColumnCourseListUrl() {
        return getFrontUrl() + "/newBasicCourse/getColumnCourseLs";
    }

    public static String getCommentListUrl() {
        return getFrontUrl() + "/newBasicCourse/getCommentLs";
    }

    public static String getCourseListUrl() {
        return getFrontUrl() + "/basicCourse/getCourseLs";
    }

    public static String getResourceFileListUrl() {
        return getFrontUrl() + "/basicCourse/resourceFileLs";
    }

    public static String getSectionCourseUrl() {
        return getFrontUrl() + "/basicCourse/sectionCourse";
    }

    public static String getSectionCoursesUrl() {
        return getFrontUrl() + "/basicCourse/getSectionCourses";
    }

    /**
     * Differs from getSectionCoursesUrl only by the "V2" suffix in the final segment, so the two
     * address separate paths.
     */
    public static String getSectionCoursesV2Url() {
        return getFrontUrl() + "/basicCourse/getSectionCoursesV2";
    }

    public static String getCourseSectionInfoUrl() {
        return getFrontUrl() + "/basicCourse/getCourseSectionInfo";
    }

    /**
     * The offline marking pair shares the "/basicCourse" prefix with the online readers, but the
     * final segment names differ.
     */
    public static String getMarkOffLineCourseReadedUrl() {
        return getFrontUrl() + "/basicCourse/markOffLineCourseReaded";
    }

    public static String getMarkOffLineCourseReadTimeUrl() {
        return getFrontUrl() + "/basicCourse/markOffLineCourseReadTime";
    }

    /**
     * The only getter here that takes an argument. courseId is concatenated raw between two
     * segments, with no URL encoding. Example: "42" gives front +
     * "/basicCourse/42/markCourseReadTime", and a null gives a literal "null" segment through
     * string concatenation.
     */
    public static String getMarkCourseReadTimeUrl(String courseId) {
        return getFrontUrl() + "/basicCourse/" + courseId + "/markCourseReadTime";
    }

    /**
     * Uses a "/heartBeat" prefix rather than "/basicCourse", although it sits among the course
     * getters.
     */
    public static String getReadCourseCheckInUrl() {
        return getFrontUrl() + "/heartBeat/readCourseCheckIn";
    }

    public static String getMarkShareCourseUrl() {
        return getFrontUrl() + "/basicCourse/markShareCourse";
    }

    public static String getMarkEnterThirdAppUrl() {
        return getFrontUrl() + "/basicCourse/markEnterThirdApp";
    }

    /**
     * Returns the same string as getBasicCourseAppraiseUrl, so calls through either getter reach
     * one path.
     */
    public static String getBasicCourseUserAppraiseUrl() {
        return getFrontUrl() + "/basicCourse/userAppraise";
    }

    public static String getCertificateUrl() {
        return getFrontUrl() + "/game/getCertificate";
    }

    public static String getCertificateDetailUrl() {
        return getFrontUrl() + "/certificate/getDetail";
    }

    /**
     * The literal reads "getQuestFirstedPageInfoNew", which is spelled differently from the getter
     * name. Callers request the literal.
     */
    public static String getQuestFirstPageInfoUrl() {
        return getFrontUrl() + "/game/getQuestFirstedPageInfoNew";
    }

    public static String getBigQuestUrl() {
        return getFrontUrl() + "/game/getBigQuest";
    }

    public static String getStartGameUrl() {
        return getFrontUrl() + "/game/startGame";
    }

    public static String getNextQuestUrl() {
        return getFrontUrl() + "/game/getNextQuest";
    }

    /**
     * The "/game" getters from here to getRoundVoByIdUrl all append to the same prefix. Only the
     * final segment differs.
     */
    public static String getMyGamesByIdUrl() {
        return getFrontUrl() + "/game/getMyGamesById";
    }

    public static String getMyGamesV2Url() {
        return getFrontUrl() + "/game/getMyGamesV2";
    }

    public static String getQuestResultNewUrl() {
        return getFrontUrl() + "/game/getQuestResultNew";
    }

    public static String getTaskItemQuestResultNewUrl() {
        return getFrontUrl() + "/game/getTaskItemQuestResultNew";
    }

    public static String getRoundVoByIdUrl() {
        return getFrontUrl() + "/game/getRoundVoById";
    }

    /**
     * Returns a template with one %s before "/getGameDetail". Fill it with String.format(template,
     * id): "7" gives front + "/game/7/getGameDetail". Calling String.format with no argument
     * throws MissingFormatArgumentException.
     */
    public static String getGameDetailUrlFormat() {
        return getFrontUrl() + "/game/%s/getGameDetail";
    }

    public static String getActivityLsUrl() {
        return getFrontUrl() + "/basicCourse/getActivityLs";
    }

    public static String getActivityDetailUrl() {
        return getFrontUrl() + "/activityManage/getActivityDetail";
    }

    public static String getActivityOfObjectUrl() {
        return getFrontUrl() + "/activityManage/getActivityOfObject";
    }

    public static String getCourseDetailUrl() {
        return getFrontUrl() + "/basicCourse/getCourseDetail";
    }

    public static String getPublishCommentUrl() {
        return getFrontUrl() + "/basicCourse/publishComment";
    }

    public static String getDeleteBasicCourseCommentUrl() {
        return getFrontUrl() + "/basicCourse/deleteComment";
    }

    /**
     * Same literal as getBasicCourseUserAppraiseUrl. Changing the path in one getter leaves the
     * other unchanged.
     */
    public static String getBasicCourseAppraiseUrl() {
        return getFrontUrl() + "/basicCourse/userAppraise";
    }

    public static String getCheckRecommendUrl() {
        return getFrontUrl() + "/basicCourse/checkRecommend";
    }

    public static String getHasPurviewUrl() {
        return getFrontUrl() + "/basicCourse/hasPurview";
    }

    public static String getCourseExamUrl() {
        return getFrontUrl() + "/basicCourse/getCourseExam";
    }

    /**
     * The three "/studyCommon" getters share a prefix. Collect and cancel differ only in the final
     * segment.
     */
    public static String getMarkStarUrl() {
        return getFrontUrl() + "/studyCommon/markStar";
    }

    public static String getCollectUrl() {
        return getFrontUrl() + "/studyCommon/collect";
    }

    public static String getCancelCollectUrl() {
        return getFrontUrl() + "/studyCommon/cancelCollect";
    }

    public static String getRongCloudTokenUrl() {
        return getFrontUrl() + "/user/rongCloudToken";
    }

    public static String getSchoSpAccessTokenUrl() {
        return getFrontUrl() + "/user/schoSPAccessToken";
    }

    /**
     * Unlike getSchoSpAccessTokenUrl, this sits under "/message" on the front host, not on
     * messageBaseUrl.
     */
    public static String getSchoMpAccessTokenUrl() {
        return getFrontUrl() + "/message/schoMPAccessToken";
    }

    public static String getRecommendCourseListUrl() {
        return getFrontUrl() + "/basicCourse/getRecommendCourseList";
    }

    /**
     * Uses the "/workbench/mark" prefix; getSubmitMarkWorkbenchUrl below submits to the same
     * prefix.
     */
    public static String getMarkInfoUrl() {
        return getFrontUrl() + "/workbench/mark/info";
    }

    public static String getSubmitMarkWorkbenchUrl() {
        return getFrontUrl() + "/workbench/mark/submit";
    }

    //搜索
    public static String getNewsClassListUrl() {
        return getFrontUrl() + "/information/getNewsClassLs";
    }

    public static String getNewsUrl() {
        return getFrontUrl() + "/information/getNews";
    }

    public static String getSearchKeyListUrl() {
        return getFrontUrl() + "/search/searchKeyLs";
    }

    /**
     * The path segments read "judgeUserCompcyAuth" and "judgeUserCompcyCourseAuth", spelled
     * differently from the getter names. The returned string is what gets requested.
     */
    public static String getJudgeUserCompanyAuthUrl() {
        return getFrontUrl() + "/search/judgeUserCompcyAuth";
    }

    public static String getJudgeUserCompanyCourseAuthUrl() {
        return getFrontUrl() + "/search/judgeUserCompcyCourseAuth";
    }

    public static String getSearchCourseListUrl() {
        return getFrontUrl() + "/search/searchCourseLs";
    }

    public static String getGallerySearchCourseListUrl() {
        return getFrontUrl() + "/gallery/searchCourseList";
    }

    public static String getGalleryImageSearchUrl() {
        return getFrontUrl() + "/gallery/imageSearch";
    }

    /**
     * The "searchMorest..." segments, and "getComyAndColumnCourseInfo", are returned exactly as
     * written, whatever the getter names say.
     */
    public static String getSearchMoreFavoriteNumUrl() {
        return getFrontUrl() + "/search/searchMorestFavoriteNum";
    }

    public static String getSearchMoreReadNumUrl() {
        return getFrontUrl() + "/search/searchMorestReadNum";
    }

    public static String getSearchMoreAppraiseUrl() {
        return getFrontUrl() + "/search/searchMorestAppraise";
    }

    public static String getCompanyColumnCourseInfoUrl() {
        return getFrontUrl() + "/search/getComyAndColumnCourseInfo";
    }

    public static String getSearchMoreCommentNumUrl() {
        return getFrontUrl() + "/search/searchMorestCommentNum";
    }

    public static String getSearchMoreStarUrl() {
        return getFrontUrl() + "/search/searchMorestStar";
    }

    public static String getCompetencyClassListUrl() {
        return getFrontUrl() + "/search/getCompetencyClassLs";
    }

    /**
     * The final segment "getCompetencyLsByCompyClassId" is longer than the getter name suggests.
     * Go by the literal.
     */
    public static String getCompetencyListByClassIdUrl() {
        return getFrontUrl() + "/search/getCompetencyLsByCompyClassId";
    }

    public static String getCompyClassCourseListUrl() {
        return getFrontUrl() + "/search/getCompyClassCourseLs";
    }

    //讨论
    public static String getMyCommentListUrl() {
        return getFrontUrl() + "/discussQuestion/myCommentLs";
    }

    public static String getMyAnswerListUrl() {
        return getFrontUrl() + "/discussQuestion/myAnswerLs";
    }

    public static String getMySubjectListUrl() {
        return getFrontUrl() + "/discussQuestion/mySubjectLs";
    }

    public static String getAllClassListUrl() {
        return getFrontUrl() + "/discussQuestion/allClassLs";
    }

    public static String getTopClassListUrl() {
        return getFrontUrl() + "/discussQuestion/topClassLs";
    }

    public static String getQuestionListUrl() {
        return getFrontUrl() + "/discussQuestion/questionLs";
    }

    public static String getSubjectListUrl() {
        return getFrontUrl() + "/discussQuestion/subjectLs";
    }

    public static String getHotDiscussListUrl() {
        return getFrontUrl() + "/discussQuestion/hotLs";
    }

    public static String getAnswerListUrl() {
        return getFrontUrl() + "/discussQuestion/answerLs";
    }

    /**
     * These two sit among the discussion getters but build on the "/celebrity" prefix.
     */
    public static String getMarkLibraryReadedUrl() {
        return getFrontUrl() + "/celebrity/markLibraryReaded";
    }

    public static String getMarkOffLineLibraryReadedUrl() {
        return getFrontUrl() + "/celebrity/markOffLineLibraryReaded";
    }

    public static String getAdoptAnswerUrl() {
        return getFrontUrl() + "/discussQuestion/adoptAnswer";
    }

    public static String getDiscussSubjectDetailUrl() {
        return getFrontUrl() + "/discussSubject/newDetail";
    }

    public static String getGroupColleagueListUrl() {
        return getFrontUrl() + "/discussSubject/getColleagueListInGroupByPage";
    }

    /**
     * The post, vote, upload, update, delete, join and quit getters all share the "/discussGroup"
     * prefix.
     */
    public static String getPostDiscussSubjectUrl() {
        return getFrontUrl() + "/discussGroup/postSubject";
    }

    public static String getPostVoteSubjectUrl() {
        return getFrontUrl() + "/discussGroup/postVoteSubject";
    }

    public static String getUploadDiscussAudioUrl() {
        return getFrontUrl() + "/discussGroup/uploadAudio";
    }

    public static String getUpdateDiscussGroupSubjectUrl() {
        return getFrontUrl() + "/discussGroup/updateSubject";
    }

    public static String getDeleteDiscussGroupSubjectUrl() {
        return getFrontUrl() + "/discussGroup/deleteSubject";
    }

    public static String getJoinDiscussGroupUrl() {
        return getFrontUrl() + "/discussGroup/join";
    }

    public static String getQuitDiscussGroupUrl() {
        return getFrontUrl() + "/discussGroup/quit";
    }

    public static String getPostDiscussQuestionUrl() {
        return getFrontUrl() + "/discussQuestion/postQuestion";
    }

    public static String getPostDiscussAnswerUrl() {
        return getFrontUrl() + "/discussQuestion/postAnswer";
    }

    public static String getPostCommentToSubjectUrl() {
        return getFrontUrl() + "/courseitem/postCommentToSubject";
    }

    /**
     * The literal segment is "classrecendmindsBySubjectId". getRecentClassMindsUrl further down
     * uses the shorter "classrecendminds".
     */
    public static String getClassRecentMindsBySubjectUrl() {
        return getFrontUrl() + "/courseitem/classrecendmindsBySubjectId";
    }

    public static String getDeleteCourseItemCommentUrl() {
        return getFrontUrl() + "/courseitem/deleteComment";
    }

    public static String getPostAwesomeToDiscussCommentUrl() {
        return getFrontUrl() + "/discussSubject/postAwesomeToComment";
    }

    public static String getPostAwesomeToSubjectUrl() {
        return getFrontUrl() + "/discussSubject/postAwesomeToSubject";
    }

    public static String getAwesomeUserOfSubjectUrl() {
        return getFrontUrl() + "/discussSubject/awesomeUserOfSubject";
    }

    /**
     * Shares the "deleteComment" final segment with getDeleteBasicCourseCommentUrl and
     * getDeleteCourseItemCommentUrl. The prefixes differ, so these are three separate paths.
     */
    public static String getDeleteDiscussCommentUrl() {
        return getFrontUrl() + "/discussSubject/deleteComment";
    }

    public static String getDeleteDiscussQuestionUrl() {
        return getFrontUrl() + "/discussQuestion/deleteQuestion";
    }

    public static String getUpdateDiscussQuestionUrl() {
        return getFrontUrl() + "/discussQuestion/updateQuestion";
    }

    public static String getQuestionDetailUrl() {
        return getFrontUrl() + "/discussQuestion/questionDetail";
    }

    public static String getUpdateDiscussAnswerUrl() {
        return getFrontUrl() + "/discussQuestion/updateAnswer";
    }

    public static String getDeleteDiscussAnswerUrl() {
        return getFrontUrl() + "/discussQuestion/deleteAnswer";
    }

    public static String getAnswerDetailUrl() {
        return getFrontUrl() + "/discussQuestion/answerDetail";
    }

    /**
     * The "/classes" group mixes flat paths with nested ones under "/classes/statistics". The
     * stage paths end with a "/v2" segment.
     */
    public static String getClassNoticesUrl() {
        return getFrontUrl() + "/classes/queryNotices";
    }

    public static String getSignUserListUrl() {
        return getFrontUrl() + "/classes/statistics/sign/userList";
    }

    public static String getSignHistoryUrl() {
        return getFrontUrl() + "/classes/querySignedHistory";
    }

    public static String getCurrentStageUserUrl() {
        return getFrontUrl() + "/classes/statistics/stage/currentUser/v2";
    }

    public static String getStageListUrl() {
        return getFrontUrl() + "/classes/statistics/stage/list/v2";
    }

    public static String getCurrentUserSignStatisticsUrl() {
        return getFrontUrl() + "/classes/statistics/sign/currentUser";
    }

    public static String getSignStatisticsListUrl() {
        return getFrontUrl() + "/classes/statistics/sign/list";
    }

    public static String getSignInTrainingClassUrl() {
        return getFrontUrl() + "/classes/signInTrainingClass";
    }

    public static String getQueryTrainingClassInfoUrl() {
        return getFrontUrl() + "/classes/queryTrainingClassInfo";
    }

    public static String getJoinTrainingClassesUrl() {
        return getFrontUrl() + "/classes/joinTrainingClasses";
    }

    /**
     * The literal segment is "queryTrainingClasseDesc". Keep it as written when matching requests.
     */
    public static String getQueryTrainingClassDescUrl() {
        return getFrontUrl() + "/classes/queryTrainingClasseDesc";
    }

    public static String getWriteUserCourseHistoryUrl() {
        return getFrontUrl() + "/classes/writeUserCourseHistory";
    }

    public static String getClassStudentsUrl() {
        return getFrontUrl() + "/classes/getStudents";
    }

    /**
     * The eleven "/cpCpq" getters share one prefix. getSubmitCpCpqExamUrl ends in
     * "submitExamWithQuestions", like getSubmitExamWithQuestionsUrl, but the two differ by prefix
     * ("/cpCpq" and "/exam").
     */
    public static String getQueryCpCpqListUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqList";
    }

    public static String getQueryCpCpqComResultUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqComResult";
    }

    public static String getQueryCpCpqDetailUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqDetail";
    }

    public static String getQueryCpCpqUserReportUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqUserReport";
    }

    public static String getQueryCpCpqHistoryReportUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqHistoryReport";
    }

    public static String getQueryCpCpqUserAllResultUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqUserAllResult";
    }

    public static String getStartNewCpCpqExamUrl() {
        return getFrontUrl() + "/cpCpq/startNewExam";
    }

    public static String getSubmitCpCpqExamUrl() {
        return getFrontUrl() + "/cpCpq/submitExamWithQuestions";
    }

    public static String getQueryCpCpqClassUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqClass";
    }

    public static String getQueryCpCpqUserAdviseUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqUserAdvise";
    }

    public static String getQueryCpCpqUserExamAdviseUrl() {
        return getFrontUrl() + "/cpCpq/queryCpCpqUserExamAdvise";
    }

    //关于
    public static String getAboutUsUrl() {
        return getFrontUrl() + "/personalCenter/aboutUsV2";
    }

    public static String getMyInfoUrl() {
        return getFrontUrl() + "/personalCenter/myInfo";
    }

    public static String getMyJoinedClassListUrl() {
        return getFrontUrl() + "/personalCenter/myJoinClassLs";
    }

    public static String getMyCertificateUrl() {
        return getFrontUrl() + "/personalCenter/myCertificate";
    }

    public static String getMyFavoritedCoursesUrl() {
        return getFrontUrl() + "/personalCenter/myFavoritedCourses";
    }

    public static String getMyFavoritedSubjectsUrl() {
        return getFrontUrl() + "/personalCenter/myFavoritedSubject/v2";
    }

    public static String getMyFavoritedQuestionsUrl() {
        return getFrontUrl() + "/personalCenter/myFavoritedQuestion";
    }

    /**
     * The three "myComment" getters nest a further segment under "/personalCenter/myComment". Only
     * the subject one adds "/v2".
     */
    public static String getMyClassCommentsUrl() {
        return getFrontUrl() + "/personalCenter/myComment/classComments";
    }

    public static String getCourseCommentsUrl() {
        return getFrontUrl() + "/personalCenter/myComment/courseComments";
    }

    public static String getMySubjectCommentsV2Url() {
        return getFrontUrl() + "/personalCenter/myComment/subjectComments/v2";
    }

    /**
     * The "/studyScore" group: summary, filter, year options, detail list and detail stats.
     */
    public static String getStudyScoreSummaryUrl() {
        return getFrontUrl() + "/studyScore/summary";
    }

    public static String getStudyScoreFilterUrl() {
        return getFrontUrl() + "/studyScore/queryFilter";
    }

    public static String getStudyScoreYearOptionsUrl() {
        return getFrontUrl() + "/studyScore/yearOptionList";
    }

    public static String getStudyScoreDetailListUrl() {
        return getFrontUrl() + "/studyScore/detailList";
    }

    public static String getScoreDetailStatsUrl() {
        return getFrontUrl() + "/studyScore/detailStats";
    }

    /**
     * These "/activityManage" getters sit in the personal section but share the prefix of
     * getActivityDetailUrl and getActivityOfObjectUrl above.
     */
    public static String getUserActivityPassedUrl() {
        return getFrontUrl() + "/activityManage/getUserActivityWhetherPassed";
    }

    public static String getAllActivityUrl() {
        return getFrontUrl() + "/activityManage/getAllActivity";
    }

    public static String getMyAttendActivityUrl() {
        return getFrontUrl() + "/activityManage/getMyAttendActivity";
    }

    public static String getAdvPageUrl() {
        return getFrontUrl() + "/activityManage/getAdvPage";
    }

    public static String getFinishActivityUrl() {
        return getFrontUrl() + "/activityManage/finishActivity";
    }

    public static String getBindMobileUrl() {
        return getFrontUrl() + "/personalCenter/bindMobile";
    }

    public static String getMyStudyHistoryByDayUrl() {
        return getFrontUrl() + "/personalCenter/myStudyHistoryByDay";
    }

    public static String getIntegralRanksUrl() {
        return getFrontUrl() + "/personalCenter/integralRanks";
    }

    public static String getMyIntegralLastDayUrl() {
        return getFrontUrl() + "/personalCenter/myIntegralLastDay";
    }

    /**
     * Ends with a "/v2" segment, whereas getIntegralAccountingMonthlyUrl, built on the same
     * prefix, has none.
     */
    public static String getMyIntegralAccountingDetailUrl() {
        return getFrontUrl() + "/personalCenter/myIntegralAccountingDetail/v2";
    }

    public static String getIntegralAccountingMonthlyUrl() {
        return getFrontUrl() + "/personalCenter/myIntegralAccountingMonthly";
    }

    public static String getMyIntegralBriefInfoUrl() {
        return getFrontUrl() + "/personalCenter/myIntegralBriefInfo";
    }

    public static String getRankingChartUrl() {
        return getFrontUrl() + "/personalCenter/rankingChart";
    }

    public static String getIntegralRewardsUrl() {
        return getFrontUrl() + "/personalCenter/integralRewards";
    }

    public static String getIntegralRulesUrl() {
        return getFrontUrl() + "/personalCenter/integralRules";
    }

    public static String getMyRankingUrl() {
        return getFrontUrl() + "/personalCenter/myRanking";
    }

    public static String getMyStudyIdsHistoryUrl() {
        return getFrontUrl() + "/personalCenter/myStudyIdsHistory";
    }

    public static String getMyUser3rdInfoUrl() {
        return getFrontUrl() + "/personalCenter/myUser3rdInfo";
    }

    public static String getUser3rdStudyStatisticsUrl() {
        return getFrontUrl() + "/personalCenter/user3rdStudyStatistics";
    }

    public static String getUpdateMyInfoUrl() {
        return getFrontUrl() + "/personalCenter/updateMyInfo";
    }

    public static String getDeptHierarchyListUrl() {
        return getFrontUrl() + "/personalCenter/deptHierarchyLs";
    }

    public static String getMyStudyStatisticsUrl() {
        return getFrontUrl() + "/personalCenter/myStudyStatistics";
    }

    //直播
    public static String getMyLiveResourceListUrl() {
        return getFrontUrl() + "/liveResource/listMyResource";
    }

    public static String getChangeResourceUrl() {
        return getFrontUrl() + "/liveResource/changeResource";
    }

    public static String getLiveResourceCourseListUrl() {
        return getFrontUrl() + "/liveResource/getCourseList";
    }

    public static String getFollowListUrl() {
        return getFrontUrl() + "/liveManager/myFollowList";
    }

    public static String getFollowLiveUrl() {
        return getFrontUrl() + "/liveManager/follow";
    }

    public static String getCancelFollowUrl() {
        return getFrontUrl() + "/liveManager/cancelFollow";
    }

    public static String getLiveDetailUrl() {
        return getFrontUrl() + "/liveManager/getLiveDetail";
    }

    public static String getEntryLiveUrl() {
        return getFrontUrl() + "/liveManager/entryLive";
    }

    public static String getWatchCountUrl() {
        return getFrontUrl() + "/liveManager/getWatchCount";
    }

    public static String getMyLiveUserDetailUrl() {
        return getFrontUrl() + "/liveManager/getMyLiveUserDetail";
    }

    public static String getLiveMessageBeforeStartUrl() {
        return getFrontUrl() + "/liveManager/getLiveMessageBeforeStart";
    }

    public static String getLiveTaskListUrl() {
        return getFrontUrl() + "/liveManager/liveTaskLs";
    }

    public static String getMyLiveListUrl() {
        return getFrontUrl() + "/liveManager/getMyLiveList";
    }

    public static String getLiveListOfLiveUserUrl() {
        return getFrontUrl() + "/liveManager/getLiveListOfLiveUser";
    }

    public static String getHotLiveUrl() {
        return getFrontUrl() + "/liveManager/getHotLive";
    }

    public static String getLiveListV2Url() {
        return getFrontUrl() + "/liveManager/getLiveListV2";
    }

    public static String getLiveSimpleInfoUrl() {
        return getFrontUrl() + "/liveManager/getLiveSimpleInfo";
    }

    public static String getStartLiveAfterCheckUrl() {
        return getFrontUrl() + "/liveManager/startLiveAfterCheck";
    }

    public static String getLiveUserDetailUrl() {
        return getFrontUrl() + "/liveManager/getLiveUserDetail";
    }

    public static String getEntryPlaybackLiveUrl() {
        return getFrontUrl() + "/liveManager/entryPlaybackLive";
    }

    public static String getCheckLiveStateUrl() {
        return getFrontUrl() + "/liveManager/checkLiveState";
    }

    /**
     * The only live getter under "/liveVisitor". It reads the same host as its "/liveManager"
     * neighbours.
     */
    public static String getCheckAndGetLiveUrl() {
        return getFrontUrl() + "/liveVisitor/checkAndGetLive";
    }

    public static String getQuitLiveUrl() {
        return getFrontUrl() + "/liveManager/quitLive";
    }

    /**
     * The reservation pair differs only in the final segment, "reservation" or
     * "cancelReservation".
     */
    public static String getReserveLiveUrl() {
        return getFrontUrl() + "/liveManager/reservation";
    }

    public static String getCancelLiveReservationUrl() {
        return getFrontUrl() + "/liveManager/cancelReservation";
    }

    public static String getPauseLiveUrl() {
        return getFrontUrl() + "/liveManager/pauseLive";
    }

    public static String getFinishLiveUrl() {
        return getFrontUrl() + "/liveManager/finishLive";
    }

    //班级
    public static String getMyClassListV2Url() {
        return getFrontUrl() + "/classDefine/myClassListV2";
    }

    public static String getJoinClassV2Url() {
        return getFrontUrl() + "/classDefine/joinClassV2";
    }

    public static String getSignInClassUrl() {
        return getFrontUrl() + "/classSign/signInClass";
    }

    public static String getSearchWifiSignUrl() {
        return getFrontUrl() + "/classSign/searchWifiSign";
    }

    /**
     * Returns the same string as getSignInClassByWifiUrl, so both getters reach one path.
     */
    public static String getSignInClassViaWifiUrl() {
        return getFrontUrl() + "/classSign/signInClassByWifi";
    }

    /**
     * Same literal as getSignInClassViaWifiUrl. Editing one leaves the other unchanged.
     */
    public static String getSignInClassByWifiUrl() {
        return getFrontUrl() + "/classSign/signInClassByWifi";
    }

    public static String getClassCourseListUrl() {
        return getFrontUrl() + "/classDefine/classCourseList";
    }

    public static String getClassCourseUrl() {
        return getFrontUrl() + "/classDefine/getClassCourse";
    }

    public static String getClassEventListUrl() {
        return getFrontUrl() + "/classDefine/classEventListV2";
    }

    public static String getClassDetailUrl() {
        return getFrontUrl() + "/classDefine/classDetail";
    }

    public static String getClassUserListUrl() {
        return getFrontUrl() + "/classDefine/classUserList";
    }

    public static String getCheckClassRoleUrl() {
        return getFrontUrl() + "/classDefine/checkRole";
    }

    public static String getClassActiveDateUrl() {
        return getFrontUrl() + "/classDefine/classActiveDate";
    }

    public static String getClassSignStatisticsByIdUrl() {
        return getFrontUrl() + "/classSign/classSignStatisticsById";
    }

    public static String getClassSignUserUrl() {
        return getFrontUrl() + "/classSign/classSignUser";
    }

    /**
     * Uses the "/exam" prefix, although it sits among the class getters.
     */
    public static String getSubmitSwitchScreenInfoUrl() {
        return getFrontUrl() + "/exam/submitSwitchScreenInfo";
    }

    public static String getCheckJoinStateUrl() {
        return getFrontUrl() + "/classDefine/checkJoinState";
    }

    public static String getAllowJoinClassListUrl() {
        return getFrontUrl() + "/classDefine/allowJoinClassList";
    }

    public static String getJoinClassUrl() {
        return getFrontUrl() + "/classDefine/joinClass";
    }

    public static String getCancelJoinClassUrl() {
        return getFrontUrl() + "/classDefine/cancelJoinClass";
    }

    public static String getQueryNoticeUrl() {
        return getFrontUrl() + "/classNotice/queryNotice";
    }

    public static String getSearchClassListUrl() {
        return getFrontUrl() + "/classDefine/searchClassList";
    }

    public static String getCheckCanJoinClassUrl() {
        return getFrontUrl() + "/classDefine/checkCanJoin";
    }

    public static String getQuitClassUrl() {
        return getFrontUrl() + "/classDefine/quitClass";
    }

    /**
     * The "/classLesson" getters cover event resources, resource detail, finish marking and finish
     * statistics.
     */
    public static String getClassLessonEventResListUrl() {
        return getFrontUrl() + "/classLesson/eventResList";
    }

    public static String getClassLessonResourceDetailUrl() {
        return getFrontUrl() + "/classLesson/resourceDetail";
    }

    public static String getClassLessonResFinishUrl() {
        return getFrontUrl() + "/classLesson/resFinish";
    }

    public static String getEventFinishStatisticsUrl() {
        return getFrontUrl() + "/classLesson/eventFinishStatistics";
    }

    public static String getEventFinishUserListUrl() {
        return getFrontUrl() + "/classLesson/eventFinishUserLs";
    }

    //评论工作台
    public static String getCommentListFormat() {
        return getFrontUrl() + "/discussSubject/commentsOfSubjectV3";
    }

    public static String getSubjectCommentsV2Url() {
        return getFrontUrl() + "/courseitem/getCommentsOfSubjectV2";
    }

    public static String getClassQnaCommentsV2Url() {
        return getFrontUrl() + "/classQna/commentsOfSubjectV2";
    }

    public static String getRecentClassMindsUrl() {
        return getFrontUrl() + "/courseitem/classrecendminds";
    }

    /**
     * The literal segment is "createclassquestion", all lower case, unlike the "/classQna"
     * question getters below.
     */
    public static String getCreateClassQuestionUrl() {
        return getFrontUrl() + "/courseitem/createclassquestion";
    }

    public static String getPostCommentUrl() {
        return getFrontUrl() + "/discussSubject/postComment";
    }

    public static String getPostClassQuestionUrl() {
        return getFrontUrl() + "/classQna/postQuestion";
    }

    public static String getPostClassCommentUrl() {
        return getFrontUrl() + "/classQna/postComment";
    }

    public static String getPostAwesomeToClassCommentUrl() {
        return getFrontUrl() + "/classQna/postAwesomeToComment";
    }

    public static String getDeleteClassQuestionUrl() {
        return getFrontUrl() + "/classQna/deleteQuestion";
    }

    public static String getDeleteClassCommentUrl() {
        return getFrontUrl() + "/classQna/deleteComment";
    }

    public static String getClassQnaQuestionDetailUrl() {
        return getFrontUrl() + "/classQna/questionDetail";
    }

    public static String getPostClassVoteQuestionUrl() {
        return getFrontUrl() + "/classQna/postVoteQuestion";
    }

    public static String getQueryQuestionListUrl() {
        return getFrontUrl() + "/classQna/queryQuestionList";
    }

    //成绩工作台
    public static String getScoreUserListUrl() {
        return getFrontUrl() + "/workbench/getScoreUserList";
    }

    public static String getWorkbenchSubmitScoreUrl() {
        return getFrontUrl() + "/workbench/submitScore";
    }

    public static String getWorkbenchSubmitCommentUrl() {
        return getFrontUrl() + "/workbench/submitComment";
    }

    public static String getWorkbenchPositionListUrl() {
        return getFrontUrl() + "/workbench/getPositionList";
    }

    public static String getWorkbenchSubmitRefuseUrl() {
        return getFrontUrl() + "/workbench/submitRefuse";
    }

    public static String getWorkbenchReplyCommentUrl() {
        return getFrontUrl() + "/workbench/replyComment";
    }

    public static String getMyReceiveListUrl() {
        return getFrontUrl() + "/workbench/getMyReceiveList";
    }

    public static String getMyReceiveTypeListUrl() {
        return getFrontUrl() + "/workbench/getMyReceiveTypeList";
    }

    /**
     * The "/virtualCoin" getters write "4Object" in their segments. The returned strings are what
     * get requested.
     */
    public static String getOfferCoinUserListUrl() {
        return getFrontUrl() + "/virtualCoin/offerCoinUserLs";
    }

    public static String getMyAvailableCoinValueUrl() {
        return getFrontUrl() + "/virtualCoin/getMyAvailableValue";
    }

    public static String getSpendCoinForObjectUrl() {
        return getFrontUrl() + "/virtualCoin/spendCoin4Object";
    }

    public static String getOfferCoinForObjectUrl() {
        return getFrontUrl() + "/virtualCoin/offerCoin4Object";
    }

    public static String getMyReceiveTypeDataUrl() {
        return getFrontUrl() + "/workbench/getMyReceiveTypeData";
    }

    public static String getAppsInfoUrl() {
        return getFrontUrl() + "/workbench/getAppsInfo";
    }

    public static String getSubmitAppsInfoUrl() {
        return getFrontUrl() + "/workbench/submitAppsInfo";
    }

    public static String getMySubmitListUrl() {
        return getFrontUrl() + "/workbench/getMySubmitList";
    }

    public static String getSubmitUserRankUrl() {
        return getFrontUrl() + "/workbench/getSubmitUserRank";
    }

    /**
     * The "/task" getters mix form handling with item and task detail lookups, all on the front
     * host.
     */
    public static String getTaskItemFormUrl() {
        return getFrontUrl() + "/task/getTaskItemForm";
    }

    public static String getSaveTaskItemFormUrl() {
        return getFrontUrl() + "/task/saveTaskItemForm";
    }

    public static String getTaskItemByIdUrl() {
        return getFrontUrl() + "/task/getTaskItemById";
    }

    public static String getPostTaskItemUrl() {
        return getFrontUrl() + "/task/postTaskItem";
    }

    public static String getFinishTaskItemUrl() {
        return getFrontUrl() + "/task/finishTaskItem";
    }

    public static String getTaskDetailUrl() {
        return getFrontUrl() + "/task/getTaskDetail";
    }

    /**
     * Returns to the "/workbench" prefix after the "/task" group. These getters follow one another
     * without a marker between them.
     */
    public static String getWorkbenchCommentListUrl() {
        return getFrontUrl() + "/workbench/getCommentList";
    }

    public static String getMySubmitResultUrl() {
        return getFrontUrl() + "/workbench/getMySubmitResult";
    }

    public static String getAppsFormUrl() {
        return getFrontUrl() + "/workbench/getAppsForm";
    }

    public static String getWorkbenchRankUrl() {
        return getFrontUrl() + "/workbench/getRank";
    }

    public static String getCcUserListUrl() {
        return getFrontUrl() + "/workbench/getCcUserList";
    }

    public static String getRecentContactsUrl() {
        return getFrontUrl() + "/workbench/getRecentContact";
    }

    public static String getSelectedUsersUrl() {
        return getFrontUrl() + "/workbench/getSelectedUsers";
    }

    public static String getStructureUsersUrl() {
        return getFrontUrl() + "/workbench/getStructureUsers";
    }

    public static String getSearchWorkbenchUserUrl() {
        return getFrontUrl() + "/workbench/searchUser";
    }

    public static String getAppsListUrl() {
        return getFrontUrl() + "/workbench/getAppsList";
    }

    public static String getAppsInfoOfOtherUrl() {
        return getFrontUrl() + "/workbench/getAppsInfoOfOther";
    }

    public static String getMySearchListUrl() {
        return getFrontUrl() + "/workbench/getMySearchList";
    }

    /**
     * Ends with a "/v2" segment under "getStructure".
     */
    public static String getStructureV2Url() {
        return getFrontUrl() + "/workbench/getStructure/v2";
    }

    public static String getDepartmentInfoUrl() {
        return getFrontUrl() + "/workbench/getDepartmentInfo";
    }

    public static String getReadUserListUrl() {
        return getFrontUrl() + "/workbench/getReadUserList";
    }

    public static String getRecallAppsInfoUrl() {
        return getFrontUrl() + "/workbench/recallAppsInfo";
    }

    public static String getSummaryNoticeListUrl() {
        return getFrontUrl() + "/workbench/getSummaryNoticeList";
    }

    public static String getSummaryNoticeSearchUrl() {
        return getFrontUrl() + "/workbench/getSummaryNoticeSearch";
    }

    public static String getTaskItemAppsInfoUrl() {
        return getFrontUrl() + "/workbench/getTaskItemAppsInfo";
    }

    //订单
    public static String getOrderListUrl() {
        return getFrontUrl() + "/order/list";
    }

    public static String getOrderDetailUrl() {
        return getFrontUrl() + "/order/detail";
    }

    public static String getOrderByOrderIdUrl() {
        return getFrontUrl() + "/order/detailByOrderId";
    }

    public static String getCancelOrderUrl() {
        return getFrontUrl() + "/order/cancel";
    }

    /**
     * The pay submit and pay result addresses are built independently. They share a host only if
     * baseUrl stays the same between the two calls.
     */
    public static String getSubmitPayOrderUrl() {
        return getFrontUrl() + "/order/pay/submit";
    }

    public static String getPayResultUrl() {
        return getFrontUrl() + "/order/pay/result";
    }

    public static String getInvoiceListUrl() {
        return getFrontUrl() + "/order/invoice/list";
    }

    public static String getInvoiceDetailUrl() {
        return getFrontUrl() + "/order/invoice/detail";
    }

    public static String getInvoiceDefaultUrl() {
        return getFrontUrl() + "/order/invoice/default";
    }

    public static String getSubmitInvoiceUrl() {
        return getFrontUrl() + "/order/invoice/submit";
    }

    /**
     * The "/inspectors" group from here to getSearchInspectorStyStateUrl shares one prefix.
     */
    public static String getRelateTaskUrl() {
        return getFrontUrl() + "/inspectors/getRelateTask";
    }

    public static String getStudentListUrl() {
        return getFrontUrl() + "/inspectors/getStudentList";
    }

    public static String getInspectorTaskListUrl() {
        return getFrontUrl() + "/inspectors/taskList";
    }

    public static String getInspectorClassifyListUrl() {
        return getFrontUrl() + "/inspectors/classifyList";
    }

    public static String getInspectorYearOptionsUrl() {
        return getFrontUrl() + "/inspectors/yearOptionList";
    }

    public static String getInspectorStateListUrl() {
        return getFrontUrl() + "/inspectors/stateList";
    }

    public static String getInspectorTaskItemsUrl() {
        return getFrontUrl() + "/inspectors/getTaskItems";
    }

    public static String getInspectorUserDetailUrl() {
        return getFrontUrl() + "/inspectors/taskUserDetail";
    }

    public static String getInspectorTaskDetailUrl() {
        return getFrontUrl() + "/inspectors/getTaskDetail";
    }

    public static String getTaskStatsListUrl() {
        return getFrontUrl() + "/inspectors/taskStatsList";
    }

    public static String getTaskSummaryStatsListUrl() {
        return getFrontUrl() + "/inspectors/taskSummaryStatsList";
    }

    public static String getSearchInspectorTaskListUrl() {
        return getFrontUrl() + "/inspectors/taskList/search";
    }

    /**
     * Returns the "updateRelateTaskUser" path, whatever the getter name suggests.
     */
    public static String getSearchInspectorStyStateUrl() {
        return getFrontUrl() + "/inspectors/updateRelateTaskUser";
    }

    /**
     * The "/exam" group. "startNewExamV3", "submitExamWithQuestionsV2" and the unversioned
     * "submitExamWithQuestions" are three distinct paths.
     */
    public static String getCheckExamAuthUrl() {
        return getFrontUrl() + "/exam/checkExamAuth";
    }

    public static String getCheckExamShowResultUrl() {
        return getFrontUrl() + "/exam/checkExamIsAllowShowResult";
    }

    public static String getStartNewExamV3Url() {
        return getFrontUrl() + "/exam/startNewExamV3";
    }

    public static String getSubmitExamWithQuestionsV2Url() {
        return getFrontUrl() + "/exam/submitExamWithQuestionsV2";
    }

    public static String getSubmitExamWithQuestionsUrl() {
        return getFrontUrl() + "/exam/submitExamWithQuestions";
    }

    public static String getExamResultVosUrl() {
        return getFrontUrl() + "/exam/findExamResultVos";
    }

    public static String getExamResultVoByIdUrl() {
        return getFrontUrl() + "/exam/findExamResultVoById";
    }

    public static String getMySubmitRecordUrl() {
        return getFrontUrl() + "/exam/mySubmitRecord";
    }

    public static String getQueryExamLibraryListUrl() {
        return getFrontUrl() + "/exam/queryExamLibraryList";
    }

    public static String getQueryTaskItemExamResultUrl() {
        return getFrontUrl() + "/exam/queryTaskItemExamResult";
    }

    public static String getQueryExamResultUrl() {
        return getFrontUrl() + "/exam/queryExamResult";
    }

    /**
     * Uses the "/task" prefix, not "/exam", although it sits among the exam getters.
     */
    public static String getTaskItemsUrl() {
        return getFrontUrl() + "/task/getTaskItems";
    }

    public static String getActivityQuestionsUrl() {
        return getFrontUrl() + "/exam/findQuestionsByActivityId";
    }

    public static String getPaperClassifyListUrl() {
        return getFrontUrl() + "/exam/paperClassifyLs";
    }

    public static String getLatestActivityQuestionsUrl() {
        return getFrontUrl() + "/exam/findLatestQuestionsByActivityId";
    }

    public static String getFindExamActivityByIdUrl() {
        return getFrontUrl() + "/exam/findExamActivityById";
    }

    /**
     * The task-item variants mirror the activity lookups above with "TaskItem" in the final
     * segment.
     */
    public static String getTaskItemLatestQuestionsUrl() {
        return getFrontUrl() + "/exam/findTaskItemLatestQuestionsByActivityId";
    }

    public static String getTaskItemExamResultsUrl() {
        return getFrontUrl() + "/exam/findTaskItemExamResultVos";
    }

    public static String getTaskItemBestExamResultUrl() {
        return getFrontUrl() + "/exam/taskItemBestExamResult";
    }

    public static String getBestExamResultUrl() {
        return getFrontUrl() + "/exam/bestExamResult";
    }

    /**
     * The "/celebrity" group from here to getMaterialCollectUrl shares one prefix and covers
     * column, library and sharing paths.
     */
    public static String getCelebrityColumnCourseListUrl() {
        return getFrontUrl() + "/celebrity/columnCourseLs";
    }

    public static String getCelebrityColumnListUrl() {
        return getFrontUrl() + "/celebrity/columnLs";
    }

    public static String getCelebrityColumnStageListUrl() {
        return getFrontUrl() + "/celebrity/columnStageLs";
    }

    public static String getCelebrityColumnClassifyListUrl() {
        return getFrontUrl() + "/celebrity/columnClassifyLs";
    }

    public static String getCreateLibraryUrl() {
        return getFrontUrl() + "/celebrity/createLibrary";
    }

    public static String getQueryCelebrityUrl() {
        return getFrontUrl() + "/celebrity/queryCelebrity";
    }

    public static String getLibraryBySearchUrl() {
        return getFrontUrl() + "/celebrity/queryLibraryBySearch";
    }

    public static String getCelebrityColumnDetailUrl() {
        return getFrontUrl() + "/celebrity/columnDetailVo";
    }

    public static String getCelebrityClassifyUrl() {
        return getFrontUrl() + "/celebrity/getClassify";
    }

    public static String getShareCelebrityUrl() {
        return getFrontUrl() + "/celebrity/share";
    }

    public static String getDeleteLibraryUrl() {
        return getFrontUrl() + "/celebrity/deleteLibrary";
    }

    public static String getDetailLibraryVoUrl() {
        return getFrontUrl() + "/celebrity/getDetailLibraryVo";
    }

    public static String getCancelShareUrl() {
        return getFrontUrl() + "/celebrity/cancelShare";
    }

    public static String getPraiseCelebrityUrl() {
        return getFrontUrl() + "/celebrity/praise";
    }

    public static String getTopColumnListUrl() {
        return getFrontUrl() + "/celebrity/topColumnLs";
    }

    public static String getMaterialCollectUrl() {
        return getFrontUrl() + "/celebrity/getMaterialCollect";
    }

    /**
     * These two use "/register/conf", the same prefix as getRegisterItemUrl and getSaveRegisterUrl
     * further down.
     */
    public static String getEducationListUrl() {
        return getFrontUrl() + "/register/conf/educationLs";
    }

    public static String getRegisterPositionListUrl() {
        return getFrontUrl() + "/register/conf/positionLs";
    }

    //专题

    public static String getCoursesWithStageUrl() {
        return getFrontUrl() + "/newTopical/getCoursesWithStage";
    }

    public static String getSeriesTopicalListUrl() {
        return getFrontUrl() + "/newTopical/getSeriesTopicalLs";
    }

    public static String getSeriesListWithTopicalPageUrl() {
        return getFrontUrl() + "/newTopical/getSeriesLsWithTopicalPage";
    }

    public static String getClassOrSeriesListUrl() {
        return getFrontUrl() + "/newTopical/getClassOrSeriesLs";
    }

    public static String getSuggestTopicalListUrl() {
        return getFrontUrl() + "/newTopical/getSuggestTopicalLs";
    }

    public static String getMoreSuggestTopicalListUrl() {
        return getFrontUrl() + "/newTopical/getMoreSuggestTopicalLs";
    }

    public static String getSearchTopicalListUrl() {
        return getFrontUrl() + "/newTopical/searchTopicalLs";
    }

    public static String getTopicalStageInfoUrl() {
        return getFrontUrl() + "/newTopical/getTopicalStageInfo";
    }

    public static String getNewestColumnsUrl() {
        return getFrontUrl() + "/newTopical/getNewestColumns";
    }

    public static String getTopicalDetailUrl() {
        return getFrontUrl() + "/newTopical/getTopicalDetail";
    }

    //注册
    public static String getRegisterItemUrl() {
        return getFrontUrl() + "/register/conf/registerItem";
    }

    /**
     * The mobile and e-mail check-number getters differ only in the "ForEmail" suffix. Both sit
     * directly under "/register", not "/register/conf".
     */
    public static String getSendCheckNumUrl() {
        return getFrontUrl() + "/register/sendCheckNum";
    }

    public static String getSendCheckNumForEmailUrl() {
        return getFrontUrl() + "/register/sendCheckNumForEmail";
    }

    public static String getSaveRegisterUrl() {
        return getFrontUrl() + "/register/conf/saveRegister";
    }

    //闯关
    public static String getQuestContentForDownloadUrl() {
        return getFrontUrl() + "/game/getQuestContentForDownload";
    }

    public static String getQuestContentUrl() {
        return getFrontUrl() + "/game/getQuestContentNew";
    }

    public static String getSaveQuestResultUrl() {
        return getFrontUrl() + "/game/saveQuestResult";
    }

    /**
     * The "/reportForm" group covers building and fetching order files, sending, listing, single
     * fetch and the permission check.
     */
    public static String getOrderFileUrl() {
        return getFrontUrl() + "/reportForm/getOrderFile";
    }

    public static String getBuildOrderFileUrl() {
        return getFrontUrl() + "/reportForm/buildOrderFile";
    }

    public static String getSendReportFormUrl() {
        return getFrontUrl() + "/reportForm/sendReportForm";
    }

    public static String getReportFormListUrl() {
        return getFrontUrl() + "/reportForm/getReportFormList";
    }

    public static String getReportFormUrl() {
        return getFrontUrl() + "/reportForm/get";
    }

    public static String getReportFormPermissionUrl() {
        return getFrontUrl() + "/reportForm/hasOperatingPermission";
    }

    /**
     * Sits under "/basicCourse" like the course getters, apart from them in the class.
     */
    public static String getHtmlCourseShowUrl() {
        return getFrontUrl() + "/basicCourse/htmlCourseShow";
    }

    //聊天室
    public static String getQueryGagUserUrl() {
        return getFrontUrl() + "/chatRoom/queryGagUser";
    }

    public static String getQueryUserByUuidUrl() {
        return getFrontUrl() + "/chatRoom/queryUserByUuid";
    }

    public static String getQuitChatRoomUrl() {
        return getFrontUrl() + "/chatRoom/quitChatRoom";
    }

    public static String getRollbackGagUserUrl() {
        return getFrontUrl() + "/chatRoom/rollbackGagUser";
    }

    public static String getAddGagUserUrl() {
        return getFrontUrl() + "/chatRoom/addGagUser";
    }

    public static String getJoinChatRoomUrl() {
        return getFrontUrl() + "/chatRoom/joinChatRoom";
    }

    /**
     * The "/pk" group. Match paths nest under "/pk/match", and the result detail nests one level
     * further, under "/pk/match/result".
     */
    public static String getJoinPkSeasonUrl() {
        return getFrontUrl() + "/pk/joinSeason";
    }

    public static String getPkSeasonUrl() {
        return getFrontUrl() + "/pk/getSeason";
    }

    public static String getCheckPkAuthUrl() {
        return getFrontUrl() + "/pk/checkAuth";
    }

    public static String getInqueuePkMatchUrl() {
        return getFrontUrl() + "/pk/match/inqueue";
    }

    public static String getCancelPkMatchUrl() {
        return getFrontUrl() + "/pk/match/cancel";
    }

    public static String getPkMatchInfoUrl() {
        return getFrontUrl() + "/pk/match/info";
    }

    public static String getSubmitPkQuestionUrl() {
        return getFrontUrl() + "/pk/match/submitQuestion";
    }

    public static String getPkMatchResultUrl() {
        return getFrontUrl() + "/pk/match/result";
    }

    public static String getPkRankUrl() {
        return getFrontUrl() + "/pk/getRank";
    }

    public static String getPkUserRankUrl() {
        return getFrontUrl() + "/pk/getUserRank";
    }

    public static String getPkUserInfoUrl() {
        return getFrontUrl() + "/pk/getUserInfo";
    }

    public static String getPkUserHistorySeasonRecordUrl() {
        return getFrontUrl() + "/pk/getUserHistorySeasonRecord";
    }

    public static String getUserCurrSeasonRecordUrl() {
        return getFrontUrl() + "/pk/getUserCurrSeasonRecord";
    }

    public static String getPkUserDeptUrl() {
        return getFrontUrl() + "/pk/getUserDept";
    }

    public static String getPkMatchResultDetailUrl() {
        return getFrontUrl() + "/pk/match/result/detail";
    }

    public static String getPkShareInfoUrl() {
        return getFrontUrl() + "/pk/shareInfo";
    }

    /**
     * The three password getters use "/user", "/resPwd" and "/reset" prefixes respectively. Each
     * returns its literal, independent of the reset getters near the top.
     */
    public static String getPasswordToUrl() {
        return getFrontUrl() + "/user/pwdto";
    }

    public static String getResetPwdOnnUrl() {
        return getFrontUrl() + "/resPwd/resetPwdonn";
    }

    public static String getResetPwdUrl() {
        return getFrontUrl() + "/reset/resetPwd";
    }

    /**
     * Both share getters use "/appShare". The second appends "OfCpResult" to the same base segment
     * name.
     */
    public static String getGenerateShareUrl() {
        return getFrontUrl() + "/appShare/generateShareUrl";
    }

    public static String getShareCpResultUrl() {
        return getFrontUrl() + "/appShare/generateShareUrlOfCpResult";
    }

    public static String getMarkScreenCaptureUrl() {
        return getFrontUrl() + "/userHistory/markScreenCapture";
    }

    /**
     * This check-number pair uses the "/resPwd" prefix, not the "/register" one used by
     * getSendCheckNumUrl.
     */
    public static String getCheckMobileAndGetCheckNumUrl() {
        return getFrontUrl() + "/resPwd/checkMobileAndGetCheckNum";
    }

    public static String getCheckResetCheckNumUrl() {
        return getFrontUrl() + "/resPwd/checkCheckNum";
    }

    /**
     * The "/lotteryManage" group: award checking, history, per-object and per-login lookups,
     * result and start.
     */
    public static String getCheckAwardResultUrl() {
        return getFrontUrl() + "/lotteryManage/checkAwardResult";
    }

    public static String getLotteryAwardHistoryUrl() {
        return getFrontUrl() + "/lotteryManage/getAwardHistory";
    }

    public static String getAwardOfObjectUrl() {
        return getFrontUrl() + "/lotteryManage/getAwardOfObject";
    }

    public static String getAwardOfLoginUrl() {
        return getFrontUrl() + "/lotteryManage/getAwardOfLogin";
    }

    public static String getAwardResultUrl() {
        return getFrontUrl() + "/lotteryManage/getAwardResult";
    }

    public static String getStartAwardUrl() {
        return getFrontUrl() + "/lotteryManage/startAward";
    }

    /**
     * The "/v2" is a trailing segment under "getTasks".
     */
    public static String getTasksV2Url() {
        return getFrontUrl() + "/task/getTasks/v2";
    }

    public static String getTaskClassifyUrl() {
        return getFrontUrl() + "/task/getTaskClassify";
    }

    /**
     * The three "/newSvcconf" getters. The first page path ends with a "/v2" segment.
     */
    public static String getModuleConfigUrl() {
        return getFrontUrl() + "/newSvcconf/moduleConfig";
    }

    public static String getQueryServiceInfoUrl() {
        return getFrontUrl() + "/newSvcconf/queryServiceInfo";
    }

    public static String getFirstPageV2Url() {
        return getFrontUrl() + "/newSvcconf/firstPage/v2";
    }

    /**
     * The "/contentPlate" getters share one prefix and differ by the content type named in the
     * final segment.
     */
    public static String getContentPlateListUrl() {
        return getFrontUrl() + "/contentPlate/getPlateLs";
    }

    public static String getPlateTopicalListUrl() {
        return getFrontUrl() + "/contentPlate/getPlateTopicalLs";
    }

    public static String getPlateMaterialColumnListUrl() {
        return getFrontUrl() + "/contentPlate/getPlateMaterialColumnLs";
    }

    public static String getPlateCourseListUrl() {
        return getFrontUrl() + "/contentPlate/getPlateCourseLs";
    }

    /**
     * A template with one %s before "/markCourseReaded". Unlike getMarkCourseReadTimeUrl, it takes
     * no argument, and callers fill it with String.format, e.g. "42" gives front +
     * "/basicCourse/42/markCourseReaded".
     */
    public static String getMarkCourseReadedUrlFormat() {
        return getFrontUrl() + "/basicCourse/%s/markCourseReaded";
    }

    /**
     * The "/community" getters; getMyPersonGroupUrl below uses "/personalCenter" instead.
     */
    public static String getQueryMyUnJoinGroupsUrl() {
        return getFrontUrl() + "/community/queryMyUnJoinGroups";
    }

    public static String getChangeGroupsSortUrl() {
        return getFrontUrl() + "/community/changeGroupsSort";
    }

    public static String getMyAllGroupsUrl() {
        return getFrontUrl() + "/community/myAllGroups";
    }

    public static String getMyPersonGroupUrl() {
        return getFrontUrl() + "/personalCenter/getMyPersonGrp";
    }

    /**
     * Built on getMessageUrl, so the result is messageBaseUrl +
     * "/message-front/v1/messageInbox/pickUpRedPoint" and ignores baseUrl and switchBaseUrl.
     */
    public static String getPickUpRedPointUrl() {
        return getMessageUrl() + "/v1/messageInbox/pickUpRedPoint";
    }

    public static String getPickUpNotificationUrl() {
        return getMessageUrl() + "/v1/messageInbox/pickUpNotification";
    }

    /**
     * The seven "queryNewThreeRecord" getters run from here to getNewThreeClassRecordUrl. They
     * stay on the front host and differ only in the controller segment before that final name.
     */
    public static String getNewThreeContactRecordUrl() {
        return getFrontUrl() + "/messageContactRecord/queryNewThreeRecord";
    }

    public static String getNewThreeMessageRecordUrl() {
        return getFrontUrl() + "/messageLiveRecord/queryNewThreeRecord";
    }

    public static String getNewThreeWorkRecordUrl() {
        return getFrontUrl() + "/messageWorkRecord/queryNewThreeRecord";
    }

    public static String getNewThreeTaskRecordUrl() {
        return getFrontUrl() + "/messageTaskRecord/queryNewThreeRecord";
    }

    /**
     * Named without "NewThree" but built the same way as its neighbours, under
     * "/messageNoticeRecord".
     */
    public static String getNoticeRecordUrl() {
        return getFrontUrl() + "/messageNoticeRecord/queryNewThreeRecord";
    }

    public static String getNewThreeReportRecordUrl() {
        return getFrontUrl() + "/messageReportRecord/queryNewThreeRecord";
    }

    public static String getNewThreeClassRecordUrl() {
        return getFrontUrl() + "/messageClassRecord/queryNewThreeRecord";
    }

    public static String getReportProblemUrl() {
        return getFrontUrl() + "/report/problem";
    }

    /**
     * Returns only the "/supplier/getRedirectUrl" endpoint path on the front host, not a redirect
     * target.
     */
    public static String getSupplierRedirectUrl() {
        return getFrontUrl() + "/supplier/getRedirectUrl";
    }

    /**
     * Built on getMessageUrl. The final segment is the fixed literal "android", and
     * getAppUnBoundUrl below builds the same way.
     */
    public static String getAppCheckInUrl() {
        return getMessageUrl() + "/v1/appCheckIn/android";
    }

    public static String getAppUnBoundUrl() {
        return getMessageUrl() + "/v1/appUnBound/android";
    }

    public static String getCrtUrl() {
        return getFrontUrl() + "/crt/t";
    }

    /**
     * All three streaming getters build on getStreamingUrl. An example result is streamingBaseUrl
     * + "/streaming/record/reconnect".
     */
    public static String getReconnectRecordUrl() {
        return getStreamingUrl() + "/record/reconnect";
    }

    public static String getConnectClientUrl() {
        return getStreamingUrl() + "/client/connect";
    }

    public static String getChangeRecordUrl() {
        return getStreamingUrl() + "/record/change";
    }

    /**
     * The two "/ossAuth" getters share a prefix and read the front host at call time.
     */
    public static String getAssumeRoleAuthorizationUrl() {
        return getFrontUrl() + "/ossAuth/getAssumeRoleAuthorization";
    }

    public static String getTempAssumeRoleUrl() {
        return getFrontUrl() + "/ossAuth/getTempAssumeRole";
    }

    /**
     * The "/teacher" group. Message paths nest under "/teacher/message", and the course and
     * topical lists under their own sub-segments.
     */
    public static String getLiveTeacherProfileUrl() {
        return getFrontUrl() + "/teacher/detail";
    }

    public static String getTeacherMessageListV2Url() {
        return getFrontUrl() + "/teacher/message/listV2";
    }

    public static String getTeacherListUrl() {
        return getFrontUrl() + "/teacher/list";
    }

    public static String getTeacherCourseListUrl() {
        return getFrontUrl() + "/teacher/course/list";
    }

    public static String getTeacherTopicalListUrl() {
        return getFrontUrl() + "/teacher/topical/list";
    }

    public static String getPostTeacherCommentUrl() {
        return getFrontUrl() + "/teacher/message/postComment";
    }

    public static String getTeacherMessageDeleteCommentUrl() {
        return getFrontUrl() + "/teacher/message/deleteComment";
    }

    /**
     * Nests two segments, "/annual/report", before "query".
     */
    public static String getAnnualReportQueryUrl() {
        return getFrontUrl() + "/annual/report/query";
    }

    /**
     * The only getter besides getFrontUrl that calls getBaseUrl directly. The result has no
     * "/front" segment and ends in ".html", e.g. H + "/wx/member-currency.html".
     */
    public static String getMemberCurrencyUrl() {
        return getBaseUrl() + "/wx/member-currency.html";
    }

}
