/*
 * Models one course both as a data object and as an xutils database row keyed by _id. The two
 * @Transient fields, the competency list and the recommendation list, are left out of the table.
 * The competency list reaches the persisted compyStr as JSON through getCompyStr and setCompyStr.
 * The int and String constants give the codes used by courseType, shareFlag and courseShowFlag.
 * Most String fields start as empty strings, so a new instance returns "" rather than null, but
 * setters store whatever they are given, null included.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;

import app.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共课程模型类
 */
@Table(name = "coures_detail")
public class CourseVo implements Serializable {

	/**
	 * 公共课
	 */
	public static final String CAN_SHOW_FLAG_NPCR         = "NPCR";
	/**
	 * 可以报名参加
	 */
	public static final String CAN_SHOW_FLAG_PNCR         = "PNCR";
	/**
	 * 不可再参加
	 */
	public static final String CAN_SHOW_FLAG_PBCR         = "PBCR";
	/**
	 * 课程类型——视频
	 */
	public static final int    COURSE_TYPE_VIDEO          = 1;

	/**
	 * 课程类型-图片
	 */
	public static final int    COURSE_TYPE_IMAGE          = 2;

	/**
	 * 课程类型——PDF
	 */
	public static final int    COURSE_TYPE_PDF            = 3;

	/**
	 * 课程类型——PPT
	 */
	public static final int    COURSE_TYPE_PPT            = 4;

	/**
	 * 课程类型-word
	 */
	public static final int    COURSE_TYPE_WORD           = 5;

	/**
	 * 课程类型——Url
	 */
	public static final int    COURSE_TYPE_URL            = 6;

	/**
	 * 课程类型——text
	 */
	public static final int    COURSE_TYPE_TEXT           = 7;

	/**
	 * 课程类型——HTML5
	 */
	public static final int    COURSE_TYPE_HTML5          = 8;

	/**
	 * 课程类型——音频
	 */
	public static final int    COURSE_TYPE_AUDIO          = 9;

	/**
	 * 分享方式——公开
	 */
	public static final int    SHARE_FLAG_PUBLIC          = 1;

	/**
	 * 分享方式——不公开
	 */
	public static final int    SHARE_FLAG_NO_SHARE        = 2;

	/**
	 * 分享方式——企业内公开
	 */
	public static final int    SHARE_FLAG_COMPANY         = 3;

	/**
	 * 分享方式——游客可公开
	 */
	public static final int    SHARE_FLAG_TOURIST         = 4;

	/**
	 * Kept fixed so serialized instances stay readable across compatible field changes.
	 */
	public static final long   serialVersionUID           = -77790647948003705L;

	/**
	 * 数据库主键ID
	 */
	@Id(column = "id")
	public int                 _id;
	/**
	 * 课程ID
	 */
	public String              courseId;
	/**
	 * 课程标题
	 */
	public String              title                      = "";
	/**
	 * 课程概要（课程描述）
	 */
	public String              contents                   = "";
	/**
	 * 课程详细内容
	 */
	public String              description                = "";
	/**
	 * 分享方式，1为公开，2为不公开，3为企业内公开，4为游客可公开
	 */
	public int                 shareFlag;
	/**
	 * Persisted text form of the competency list; read and write it through getCompyStr and
	 * setCompyStr, which prefer compyVoLs when it is set.
	 */
	public String compyStr;
	/**
	 * Excluded from the xutils table; only its JSON copy in compyStr is stored.
	 */
	@Transient
	public ArrayList<CompetencyVo> compyVoLs;
	/**
	 * 课程类型，1视频、2图片、3PDF、4PPT、5Word、6外链、7Text、8HTML5、9音频
	 */
	public int                 courseType;
	/**
	 * 文章类型名称（所属类型）
	 */
	public String              resTypeName                = "";
	/**
	 * 封面图片
	 */
	public String              middleIcon                 = "";
	/**
	 * 所属栏目ID
	 */
	public String              columnId                   = "";
	/**
	 * 所属栏目
	 */
	public String              columnName                 = "";
	/**
	 * 下载链接
	 */
	public String              downloadUrl                = "";
	/**
	 * 当前用户是否阅读该课程
	 */
	public boolean             hasReaded;
	/**
	 * 当前用户是否收藏该课程
	 */
	public boolean             hasFavrited;
	/**
	 * 当前用户是否评价该课程
	 */
	public boolean             hasAppraised;
	/**
	 * These five exam fields match CourseExamResultVo field for field.
	 */
	public int                 joinFlag;                                       // 是否参加过考试答题
	public int                 hasExamFlag;                                    // 课程下是否有考试
	public long                courseExamId;                                   // 课程考试表关联id
	public long                examId;                                         // 考试id
	public int                 finishState;                                    // 完成状态,1是完成0是未完成
	/**
	 * Holds one of the three CAN_SHOW_FLAG strings; unlike most String fields it has no default,
	 * so it is null until set.
	 */
	public String              courseShowFlag;                                 // 课程形式，PNCR可以报名参加PBCR不可以再参加NPCR公共课
	/**
	 * Has no default either, so it stays null until set.
	 */
	public String              price2Str;
	/**
	 * 教育局标识，1教育局、0非教育局
	 */
	public int                 curOrgFlag;
	/**
	 * 评价总分
	 */
	public double              avgStar;
	/**
	 * 所属企业ID
	 */
	public long            userOrgId;
	/**
	 * 总星级
	 */
	public int                 starTotal;
	/**
	 * 总用户人数
	 */
	public int                 starUserTotal;
	/**
	 * 当前用户评分
	 */
	public int                 markStarNum;
	/**
	 * 课程标签
	 */
	public String              tags                       = "";
	/**
	 * 发布时间
	 */
	public long                pubTime;
	/**
	 * 修改时间
	 */
	public long                modTime;
	/**
	 * 文件名称
	 */
	public String              resName                    = "";
	/**
	 * 文件URL
	 */
	public String              resUrl                     = "";
	/**
	 * 资源类型1、office2、img3、p4、v
	 */
	public String              resTypeId                  = "";
	/**
	 * 页数
	 */
	public String              pages                      = "";
	/**
	 * 目标类型
	 */
	public String              targetResTypeId            = "";
	/**
	 * 评论个数
	 */
	public String              commentNum                 = "";
    /**
     * 评价个数
     */
    public String              appraiseNum                 = "";
	/**
	 * 容器宽度，拉伸/压缩自适应容器宽度
	 */
	public int                 resWidth;
	/**
	 * 容器高度，拉伸/压缩自适应容器高度
	 */
	public int                 resHeight;
	/**
	 * 课程评论
	 */
	public String              courseComment              = "";
	/**
	 * 课程媒体时长（秒）
	 */
	public long                mediaSecond;
	/**
	 * 推荐查看
	 */
	@Transient
	public List<RecommendCourseVo>    recommendCourseList;
	/**
	 * 媒体时长(视频/音频)
	 */
	public String              mediaTime;
	/**
	 * 媒体时长（音频）
	 */
	public int                 audioTime;

	public String getAppraiseNum() {
		return appraiseNum;
	}

	public int getAudioTime() {
		return audioTime;
	}

	public double getAvgStar() {
		return avgStar;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getCompyStr() {
		// Prefers the live list. When compyVoLs is set, it returns that list serialized by
		// JsonUtils.listToJson and ignores compyStr. The stored string comes back only when the
		// list is null, as on a row read from the table before any list is set.
		return compyVoLs == null ? compyStr : JsonUtils.listToJson(compyVoLs);
	}

	/**
	 * Returns the list object itself, so changes made through it show up in the next getCompyStr
	 * call.
	 */
	public ArrayList<CompetencyVo> getCompyVoLs() {
		return compyVoLs;
	}

	public String getContents() {
		return contents;
	}

	public String getCourseComment() {
		return courseComment;
	}

	public long getCourseExamId() {
		return courseExamId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseShowFlag() {
		return courseShowFlag;
	}

	/**
	 * Raw code from 1 to 9 matching the COURSE_TYPE constants; no check rejects other values.
	 */
	public int getCourseType() {
		return courseType;
	}

	public int getCurOrgFlag() {
		return curOrgFlag;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getExamId() {
		return examId;
	}

	public int getFinishState() {
		return finishState;
	}

	public int getHasExamFlag() {
		return hasExamFlag;
	}

	public int getId() {
		return _id;
	}

	public int getJoinFlag() {
		return joinFlag;
	}

	public int getMarkStarNum() {
		return markStarNum;
	}

	/**
	 * Duration as a number of seconds; mediaTime and audioTime hold other forms, and nothing here
	 * keeps the three in step.
	 */
	public long getMediaSecond() {
		return mediaSecond;
	}

	public String getMediaTime() {
		return mediaTime;
	}

	public String getMiddleIcon() {
		return middleIcon;
	}

	public long getModTime() {
		return modTime;
	}

	public String getPages() {
		return pages;
	}

	public String getPrice2Str() {
		return price2Str;
	}

	public long getPubTime() {
		return pubTime;
	}

	/**
	 * Not stored in the table, so a course read back from it has no list here until one is set.
	 */
	public List<RecommendCourseVo> getRecommendCourseList() {
		return recommendCourseList;
	}

	public int getResHeight() {
		return resHeight;
	}

	public String getResName() {
		return resName;
	}

	public String getResTypeId() {
		// The only getter that guards against null: a null resTypeId comes back as "", so callers
		// can compare the result without a null check.
		return resTypeId != null ? resTypeId : "";
	}

	public String getResTypeName() {
		return resTypeName;
	}

	public String getResUrl() {
		return resUrl;
	}

	public int getResWidth() {
		return resWidth;
	}

	/**
	 * Returns the raw code; 1 to 4 match the SHARE_FLAG constants, and any other value is passed
	 * through.
	 */
	public int getShareFlag() {
		return shareFlag;
	}

	public int getStarTotal() {
		return starTotal;
	}

	public int getStarUserTotal() {
		return starUserTotal;
	}

	public String getTags() {
		return tags;
	}

	public String getTargetResTypeId() {
		return targetResTypeId;
	}

	public String getTitle() {
		return title;
	}

	public long getUserOrgId() {
		return userOrgId;
	}

	public boolean isHasAppraised() {
		return hasAppraised;
	}

	public boolean isHasFavrited() {
		return hasFavrited;
	}

	public boolean isHasReaded() {
		return hasReaded;
	}

	public void setAppraiseNum(String appraiseNum) {
		this.appraiseNum = appraiseNum;
	}

	public void setAudioTime(int audioTime) {
		this.audioTime = audioTime;
	}

	/**
	 * Setting avgStar leaves starTotal and starUserTotal unchanged, and the reverse also holds;
	 * for example, starTotal 9 with starUserTotal 2 does not turn avgStar into 4.5.
	 */
	public void setAvgStar(double avgStar) {
		this.avgStar = avgStar;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setCompyStr(String compyStr) {
		// Ignores the argument while compyVoLs is non-null. With a list of two competencies,
		// setCompyStr("x") stores the JSON of those two, not "x". Set the list to null first to
		// store a string directly.
		this.compyStr = compyVoLs != null ? JsonUtils.listToJson(compyVoLs) : compyStr;
	}

	/**
	 * Changing the list changes what getCompyStr returns right away, but the compyStr field keeps
	 * its old text until setCompyStr runs.
	 */
	public void setCompyVoLs(ArrayList<CompetencyVo> compyVoLs) {
		this.compyVoLs = compyVoLs;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setCourseComment(String courseComment) {
		this.courseComment = courseComment;
	}

	public void setCourseExamId(long courseExamId) {
		this.courseExamId = courseExamId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * Accepts any string; the CAN_SHOW_FLAG constants list the three known values.
	 */
	public void setCourseShowFlag(String courseShowFlag) {
		this.courseShowFlag = courseShowFlag;
	}

	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}

	public void setCurOrgFlag(int curOrgFlag) {
		this.curOrgFlag = curOrgFlag;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setExamId(long examId) {
		this.examId = examId;
	}

	public void setFinishState(int finishState) {
		this.finishState = finishState;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
	}

	public void setHasExamFlag(int hasExamFlag) {
		this.hasExamFlag = hasExamFlag;
	}

	public void setHasFavrited(boolean hasFavrited) {
		this.hasFavrited = hasFavrited;
	}

	public void setHasReaded(boolean hasReaded) {
		this.hasReaded = hasReaded;
	}

	public void setId(int id) {
		this._id = id;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}

	public void setMarkStarNum(int markStarNum) {
		this.markStarNum = markStarNum;
	}

	public void setMediaSecond(long mediaSecond) {
		this.mediaSecond = mediaSecond;
	}

	public void setMediaTime(String mediaTime) {
		this.mediaTime = mediaTime;
	}

	public void setMiddleIcon(String middleIcon) {
		this.middleIcon = middleIcon;
	}

	public void setModTime(long modTime) {
		this.modTime = modTime;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setPrice2Str(String price2Str) {
		this.price2Str = price2Str;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	/**
	 * The list is stored by reference and is not saved to the table.
	 */
	public void setRecommendCourseList(List<RecommendCourseVo> recommendCourseList) {
		this.recommendCourseList = recommendCourseList;
	}

	public void setResHeight(int resHeight) {
		this.resHeight = resHeight;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	/**
	 * May store null; getResTypeId still reads back "" in that case.
	 */
	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setResWidth(int resWidth) {
		this.resWidth = resWidth;
	}

	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}

	public void setStarTotal(int starTotal) {
		this.starTotal = starTotal;
	}

	public void setStarUserTotal(int starUserTotal) {
		this.starUserTotal = starUserTotal;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTargetResTypeId(String targetResTypeId) {
		this.targetResTypeId = targetResTypeId;
	}

	/**
	 * Stores null as given, replacing the empty-string default; getTitle then returns null.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Stores the organization id as a long, unlike courseId and columnId, which are Strings.
	 */
	public void setUserOrgId(long userOrgId) {
		this.userOrgId = userOrgId;
	}
}
