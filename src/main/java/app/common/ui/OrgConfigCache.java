/*
 * Turns a JSON organisation config into company preferences, then runs a fixed chain of image
 * downloads: logo, theme, coin icon, launch page, login background and intro pages. Each step
 * calls the next one either directly or from its download callback, whether the download succeeded
 * or failed. All state is static and shared along the chain: config and screenKey set by
 * applyConfig, the previous urls and paths it captured, the pending intro list and the listener.
 * The cache methods therefore rely on applyConfig having run first, and the chain ends by calling
 * notifyListener.
 */
package app.common.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppLoginWayConfigVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppSpecialConfigVo;

import app.common.CompanyPrefs;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.api.request.ApiRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OrgConfigCache {
	/**
	 * Receives the local intro page files, an empty list if every intro download failed, or null
	 * when no intro pages were fetched or the chain stopped early.
	 */
	public interface PagesCallback {
		public void onPagesLoaded(List<String> paths);
	}
	
	public static AppSpecialConfigVo config;
	public static String screenKey;
	public static String cachedOrgCode;
	public static String cachedLogoUrl, cachedLogoPath, cachedThemeUrl, cachedThemePath;
	public static String cachedCoinIconUrl, cachedCoinIconPath, cachedLaunchUrl, cachedLaunchPath;
	public static String cachedLoginBgUrl, cachedLoginBgPath;
	
	/**
	 * pendingPages holds the intro urls still to fetch and shrinks from the front, while
	 * cachedPaths collects the local paths of the pages that downloaded.
	 */
	public static List<String> cachedPaths, pendingPages;
	public static PagesCallback listener;
	/**
	 * Checked before each intro page download, so clearing it stops the remaining pages and the
	 * listener gets null.
	 */
	public static boolean enabled = true;
	
	public static void applyConfig(Context context, String configJsonString, boolean useCachedPages, PagesCallback callback) {
		config = JsonUtils.fromJson(configJsonString, AppSpecialConfigVo.class);
		OrgConfigCache.enabled = useCachedPages;
		OrgConfigCache.listener = callback;
		// Any missing piece ends everything at once with null, before the preferences are touched.
		if(context == null || config == null || config.getNewOrgInfoVo() == null || config.getOrgTheme() == null) {
			notifyListener(null);
			return;
		}
		// screenKey selects the per-size url lists for the launch page, the login background and
		// the intro pages.
		screenKey = ConfigUtils.getScreenSizeKey(context);
		
		// Remember the previously cached urls and files before the preferences are cleared
		SharedPreferences preferences=CompanyPrefs.getPreferences();
		cachedOrgCode=preferences.getString("V4C002","");
		cachedLogoUrl=preferences.getString("V4C013","");
		cachedLogoPath=preferences.getString("V4C017","");
		cachedThemeUrl=preferences.getString("V4C009","");
		cachedThemePath=preferences.getString("V4C018","");
		cachedCoinIconUrl=preferences.getString("V4C014","");
		cachedCoinIconPath=preferences.getString("V4C019","");
		cachedLaunchUrl=preferences.getString("V4C015","");
		cachedLaunchPath=preferences.getString("V4C020","");
		cachedLoginBgUrl=preferences.getString("V4C016","");
		cachedLoginBgPath=preferences.getString("V4C021","");
		
		SharedPreferences.Editor editor=preferences.edit();
		// Clearing drops every company key, so a value skipped below is absent afterwards rather
		// than keeping its old value; examples are a non-positive read time, a rate outside 1 to
		// 100, or a missing login way.
		editor.clear();
		
		editor.putString("V4C001",""+config.getNewOrgInfoVo().getOrgId());
		editor.putString("V4C002",config.getNewOrgInfoVo().getCode());
		editor.putString("V4C003",config.getNewOrgInfoVo().getAppName());
		editor.putString("V4C004",config.getNewOrgInfoVo().getCoinName());
		editor.putString("V4C025",config.getAppServiceTel());
		editor.putString("V4C026",config.getScoreDisplayName());
		// Stored as true only for the value 1.
		editor.putBoolean("V4C027",config.getAllowRegister()==1);
		editor.putString("V4C028",config.getScoreLevelFirstName());
		editor.putString("V4C029",config.getScoreLevelSecondName());
		editor.putString("V4C030",config.getPrivacyProtocolUrl());
		editor.putString("V4C031",config.getServiceUsageProtocolUrl());
		editor.putString("V4C032",config.getForgetPwdUrl());
		editor.putInt("V4C033",config.getPasswordMaxLength());
		editor.putInt("V4C034",config.getPasswordMinLength());
		editor.putInt("V4C035",config.getPasswordHighLimit());

		StringBuilder builder=new StringBuilder();
		List<AppLoginWayConfigVo> list=config.getOrgLoginWays();
		// Login ways in the order MNC then UNP give "BA"; unknown codes add nothing, and a null or
		// empty list stores "".
		if(list!=null){
			for(AppLoginWayConfigVo vo : list){
				if("FUN_LOGIN_UNP".equals(vo.getLoginWayCode())){
					builder.append("A");
					editor.putString("V4C006",vo.getLoginWayName());
				}else if("FUN_LOGIN_MNC".equals(vo.getLoginWayCode())){
					builder.append("B");
					editor.putString("V4C008",vo.getLoginWayName());
				}
			}
		}
		editor.putString("V4C005",builder.toString());

		editor.putString("V4C010",config.getOrgTheme().getThemeValue());
		editor.putString("V4C011",config.getOrgTheme().getThemeBottomValue());

		// Only the exact string "Y" counts as true.
		editor.putBoolean("V4C012", "Y".equals(config.getSearchBlueToothDeviceFlag()));
		if(config.getCourseReadTime()>0){
			editor.putInt("V4C022",config.getCourseReadTime());
		}
		if(config.getCourseReadRate()>0&&config.getCourseReadRate()<=100){
			editor.putInt("V4C023",config.getCourseReadRate());
		}
		editor.putString("V4C024", config.getTopicalImageType());

		editor.apply();
		
		// Images are cached one after another: logo, theme, coin icon, launch page, login background, intro pages
		cacheLoginLogo(context);
	}
	
	
	/**
	 * Every caching step follows one pattern. With no url it moves on; otherwise it records the
	 * url and reuses the old path if the url is unchanged and the file still exists. If not, it
	 * empties the folder, downloads the image under a random name and records the new path only on
	 * success.
	 */
	public static void cacheLoginLogo(final Context context) {
		String loginLogoUrl = config.getLoginLogoUrl();
		if(TextUtils.isEmpty(loginLogoUrl)) {
			cacheThemeImage(context);
			return ;
		}
		
		CompanyPrefs.saveCompanyString("V4C013", loginLogoUrl);
		// Reuse needs both conditions to hold, so a matching url whose file is gone, or an
		// existing file for a new url, leads to a fresh download.
		if(loginLogoUrl.equals(cachedLogoUrl) && new File(cachedLogoPath).exists()) {
			CompanyPrefs.saveCompanyString("V4C017", cachedLogoPath);
			cacheThemeImage(context);
			return ;
		}
		
		StoragePaths.deleteDirectory(StoragePaths.getCompanyLogoDir(context));
		
		final String localPath = StoragePaths.createCompanyLogoDir(context) + randomImageName();
		ApiRequests.downloadFile(loginLogoUrl, localPath, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				CompanyPrefs.saveCompanyString("V4C017", localPath);
				startThemeCache(context);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure no new logo path is written, yet the chain still goes on to the
				// theme.
				startThemeCache(context);
			}
		});
	}
	
	public static void startThemeCache(final Context context) {
		cacheThemeImage(context);
	}
	
	public static void cacheThemeImage(final Context context) {
		Map<String,String> themes = config.getOrgTheme().getThemeImage();
		if(themes == null) {
			cacheCoinIcon(context);
			return ;
		}
		// The theme image is looked up under the fixed key "86*720", not under screenKey.
		String themeUrl = themes.get("86*720");
		if(TextUtils.isEmpty(themeUrl)) {
			cacheCoinIcon(context);
			return ;
		}
		
		CompanyPrefs.saveCompanyString("V4C009", themeUrl);
		if(themeUrl.equals(cachedThemeUrl) && new File(cachedThemePath).exists()) {
			CompanyPrefs.saveCompanyString("V4C018", cachedThemePath);
			cacheCoinIcon(context);
			return ;
		}
		
		StoragePaths.deleteDirectory(StoragePaths.getTitleBarBackgroundDir(context));
		
		final String localPath = StoragePaths.createTitleBarBackgroundDir(context) + randomImageName();
		ApiRequests.downloadFile(themeUrl, localPath, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				CompanyPrefs.saveCompanyString("V4C018", localPath);
				startCoinIconCache(context);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				startCoinIconCache(context);
			}
		});
	}
	
	public static void startCoinIconCache(final Context context) {
		cacheCoinIcon(context);
	}
	
	public static void cacheCoinIcon(final Context context) {
		String coinIconUrl = config.getNewOrgInfoVo().getCoinIcon();
		if(TextUtils.isEmpty(coinIconUrl)) {
			cacheLaunchPages(context);
			return ;
		}
		
		CompanyPrefs.saveCompanyString("V4C014", coinIconUrl);
		if(coinIconUrl.equals(cachedCoinIconUrl) && new File(cachedCoinIconPath).exists()) {
			CompanyPrefs.saveCompanyString("V4C019", cachedCoinIconPath);
			cacheLaunchPages(context);
			return ;
		}
		
		StoragePaths.deleteDirectory(StoragePaths.getCoinIconDir(context));
		
		final String localPath = StoragePaths.createCoinIconDir(context) + randomImageName();
		ApiRequests.downloadFile(coinIconUrl, localPath, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				CompanyPrefs.saveCompanyString("V4C019", localPath);
				startLaunchCache(context);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				startLaunchCache(context);
			}
		});
	}
	
	public static void startLaunchCache(final Context context) {
		cacheLaunchPages(context);
	}
	
	public static void cacheLaunchPages(final Context context) {
		final Map<String,List<String>> launchPages = config.getLaunchPages();
		if(launchPages == null) {
			cacheLoginBackground(context);
			return ;
		}

		List<String> pages = launchPages.get(screenKey);
		if(pages == null || pages.isEmpty()) {
			cacheLoginBackground(context);
			return ;
		}

		// Only the first url in the list for this screen size is used.
		String pageUrl = pages.get(0);
		if(TextUtils.isEmpty(pageUrl)) {
			cacheLoginBackground(context);
			return ;
		}
		
		CompanyPrefs.saveCompanyString("V4C015", pageUrl);
		if(pageUrl.equals(cachedLaunchUrl) && new File(cachedLaunchPath).exists()) {
			CompanyPrefs.saveCompanyString("V4C020", cachedLaunchPath);
			cacheLoginBackground(context);
			return ;
		}
		
		StoragePaths.deleteDirectory(StoragePaths.getSplashImageDir(context));
		
		final String localPath = StoragePaths.createSplashImageDir(context) + randomImageName();
		ApiRequests.downloadFile(pageUrl, localPath, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				CompanyPrefs.saveCompanyString("V4C020", localPath);
				startLoginBgCache(context);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				startLoginBgCache(context);
			}
		});
	}
	
	public static void startLoginBgCache(final Context context) {
		cacheLoginBackground(context);
	}
	
	public static void cacheLoginBackground(final Context context) {
		final Map<String,List<String>> loginBg = config.getLoginBackGround();
		if(loginBg == null) {
			cacheIntroPages(context);
			return ;
		}

		List<String> pages = loginBg.get(screenKey);
		if(pages == null || pages.isEmpty()) {
			cacheIntroPages(context);
			return ;
		}

		String bgUrl = pages.get(0);
		if(TextUtils.isEmpty(bgUrl)) {
			cacheIntroPages(context);
			return ;
		}
		
		CompanyPrefs.saveCompanyString("V4C016", bgUrl);
		if(bgUrl.equals(cachedLoginBgUrl) && new File(cachedLoginBgPath).exists()) {
			CompanyPrefs.saveCompanyString("V4C021", cachedLoginBgPath);
			cacheIntroPages(context);
			return ;
		}
		
		StoragePaths.deleteDirectory(StoragePaths.getLoginBackgroundDir(context));
		
		final String localPath = StoragePaths.createLoginBackgroundDir(context) + randomImageName();
		ApiRequests.downloadFile(bgUrl, localPath, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				CompanyPrefs.saveCompanyString("V4C021", localPath);
				startIntroCache(context);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				startIntroCache(context);
			}
		});
	}
	
	public static void startIntroCache(final Context context) {
		cacheIntroPages(context);
	}
	
	public static void cacheIntroPages(final Context context) {
		// Intro pages are only downloaded when the organisation changed
		if(CommonUtils.isEqual(cachedOrgCode, config.getNewOrgInfoVo().getCode())) {
			notifyListener(null);
			return ;
		}
		
		// The old intro folder is emptied once the organisation is known to differ, even if no new
		// pages follow.
		StoragePaths.deleteDirectory(StoragePaths.getIntroductionPictureDir(context));
		
		Map<String, List<String>> introPages = config.getIntroducePages();
		if(introPages == null) {
			notifyListener(null);
			return ;
		}
		
		// For example, screenKey "1920*1080" mapped to three urls leads to three downloads, one
		// after another.
		pendingPages = introPages.get(screenKey);
		if(pendingPages == null || pendingPages.isEmpty()) {
			notifyListener(null);
			return ;
		}
		
		// A fresh list for each run, so paths from an earlier run are not carried into this one.
		cachedPaths = new ArrayList<String>();
		downloadIntroPages(context);
	}
	
	public static void continueIntroDownload(final Context context) {
		downloadIntroPages(context);
	}
	
	/**
	 * Downloads one page per call and re-enters itself from both callbacks, so pages are fetched
	 * in sequence until the list is empty and then cachedPaths is handed over. Failed pages are
	 * left out: with three urls and the second one failing, the listener gets two paths.
	 */
	public static void downloadIntroPages(final Context context) {
		if(pendingPages == null || !enabled) {
			notifyListener(null);
			return ;
		}
		if(pendingPages.isEmpty()) {
			notifyListener(cachedPaths);
			return ;
		}
		
		// Removing the head is what moves the loop forward and lets pendingPages reach empty.
		final String remoteUrl = pendingPages.remove(0);
		// Intro pages are written to the compress picture directory under random names.
		final String localPath = StoragePaths.getCompressPictureDirectory(context) + randomImageName();
		ApiRequests.downloadFile(remoteUrl, localPath, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				getCachedPaths().add(localPath);
				continueIntroDownload(context);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				continueIntroDownload(context);
			}
		});
	}
	
	/**
	 * Does nothing when no callback was given.
	 */
	public static void notifyListener(List<String> paths) {
		if(listener != null) {
			listener.onPagesLoaded(paths);
		}
	}
	
	public static List getCachedPaths() {
		return cachedPaths;
	}
	
	/**
	 * The leading slash lets the name be appended straight to a directory path, and the random
	 * UUID keeps each download's file name distinct.
	 */
	public static String randomImageName() {
		return "/" + UUID.randomUUID().toString() + ".png";
	}
}
