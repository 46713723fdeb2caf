/*
 * Collects static helpers for text, numbers, validation, sizes, views, lists, input, system
 * services, networking and intents; apart from the lastClickTime shared by isFastClick, no method
 * keeps state between calls. Most names are thin aliases that call one core method per group, such
 * as isEmpty, parseInt, setVisible, scrollToTop, hideKeyboard, bindInputWatchers or addUrlParam,
 * so changing a core method changes all its aliases. Null text, views and lists generally give a
 * neutral result (false, 0, the default value, or nothing done). Most methods that take a Context
 * use it without checking it.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.icu.text.CompactDecimalFormat;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具类：字符串、数字、视图、键盘、列表、网络、设备与 Intent 等静态方法。
 * <p>
 * Many callers name the same operation differently (isEmptyText / isEmptyString / isStringEmpty,
 * resetListView / setupListView / scrollToTop, ...); every such name is kept and does the same
 * work.
 */
public class CommonUtils {

    /** 首页（已在运行时复用） */
    private static final String HOME_ACTIVITY = "com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity";

    /** 两次点击的最小间隔 */
    private static final long FAST_CLICK_INTERVAL = 500L;

    /**
     * Elapsed realtime of the last accepted click, shared by every caller of isFastClick across
     * the app.
     */
    private static long lastClickTime;

    /**
     * A 1 followed by exactly ten digits; isPhoneNumber trims the input before matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    // ------------------------------------------------------------------------------------------
    // 字符串
    // ------------------------------------------------------------------------------------------

    public static boolean isEmpty(CharSequence text) {
        // Only null and zero length count as empty, so "  " is not empty here, unlike with
        // isBlank.
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * This method and the five String variants after it all route to isEmpty(CharSequence), so
     * whitespace still counts as text.
     */
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmptyText(String text) {
        return !isEmpty(text);
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(String text) {
        return isEmpty(text);
    }

    public static boolean isStringEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isTextEmpty(String text) {
        return isEmpty(text);
    }

    /** 空或只有空白 */
    public static boolean isBlank(String text) {
        // trim removes only characters up to U+0020, so a full-width space still counts as
        // content.
        return text == null || text.trim().length() == 0;
    }

    /** 接口返回的结果为空：空串、"null" 或空数组 "[]" */
    public static boolean isEmptyResult(String result) {
        if (isBlank(result)) {
            return true;
        }
        // The value is trimmed before comparing, so " [] " counts as empty, but "[ ]" and "{}" do
        // not.
        String r = result.trim();
        return "null".equals(r) || "[]".equals(r);
    }

    /**
     * All the equality methods down to isEventCode are null-safe: two nulls are equal, while null
     * and "" are not.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameId(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSamePassword(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSamePath(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameString(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameTag(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameText(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isStringEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isTagMatch(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean textEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEventCode(String code, String eventCode) {
        return TextUtils.equals(code, eventCode);
    }

    /** 屏幕尺寸档位（如 "1920*1080"）是否一致 */
    public static boolean matchesScreenSize(String screenKey, String size) {
        return TextUtils.equals(screenKey, size);
    }

    /** 只能关注本机构的主播：两个机构 id 相同 */
    public static boolean canFollowOrg(String orgId, String liveOrgId) {
        // An empty orgId never matches, even when liveOrgId is empty too.
        return !isEmpty(orgId) && TextUtils.equals(orgId, liveOrgId);
    }

    /** value 中是否含有 part */
    public static boolean contains(String part, String value) {
        // The argument order puts part first. An empty part matches any non-null value.
        return part != null && value != null && value.contains(part);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    /**
     * Same rule as startsWith; a null on either side gives false.
     */
    public static boolean hasPrefix(String text, String prefix) {
        return startsWith(text, prefix);
    }

    /** path 是否位于目录 dir 之下 */
    public static boolean isPathInDir(String path, String dir) {
        if (isEmpty(path) || isEmpty(dir)) {
            return false;
        }
        // The trailing separator stops sibling prefixes from matching: "/a/bc/x" is not under
        // "/a/b", while "/a/b/x" is.
        String d = dir.endsWith(File.separator) ? dir : dir + File.separator;
        return path.startsWith(d);
    }

    /** 两段文本用分隔符连接，空的一段略去 */
    public static String joinWithSeparator(String first, String separator, String second) {
        boolean hasFirst = !isEmpty(first);
        boolean hasSecond = !isEmpty(second);
        if (hasFirst && hasSecond) {
            return first + separator + second;
        }
        // ("A", " · ", "") gives "A", and two empty parts give "". The separator is used only
        // between two non-empty parts.
        return hasFirst ? first : (hasSecond ? second : "");
    }

    /** 给 url 追加一个参数（url 中已有该参数时不变） */
    public static String addUrlParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Non-hierarchical URIs such as mailto: skip the duplicate check and always get the
        // parameter.
        if (uri.isHierarchical() && uri.getQueryParameter(key) != null) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        // No separator is added after a trailing ? or &, and a null value becomes an empty one, as
        // in "k=".
        String sep = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + sep + Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value) + fragment;
    }

    /**
     * appendParam and getStringParam both return the result of addUrlParam unchanged.
     */
    public static String appendParam(String url, String key, String value) {
        return addUrlParam(url, key, value);
    }

    public static String getStringParam(String url, String key, String value) {
        return addUrlParam(url, key, value);
    }

    /** 文件扩展名（不含点），如 "jpg" */
    public static String getFileExtension(String path) {
        if (isEmpty(path)) {
            return "";
        }
        // Only the file name is examined, so "/dir.v2/file" gives "" and "a.tar.gz" gives "gz"; a
        // name ending in a dot gives "".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /**
     * Returns the same extension text as getFileExtension.
     */
    public static String getFileType(String path) {
        return getFileExtension(path);
    }

    public static String[] toStringArray(List<String> list) {
        // A null list gives an empty array, never null.
        if (list == null) {
            return new String[0];
        }
        return list.toArray(new String[list.size()]);
    }

    // ------------------------------------------------------------------------------------------
    // 集合
    // ------------------------------------------------------------------------------------------

    public static boolean isCollectionEmpty(Collection<?> list) {
        // The three list-emptiness names all route to isEmpty(Collection), so null and an empty
        // list are treated alike.
        return isEmpty(list);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static int sizeOf(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    // ------------------------------------------------------------------------------------------
    // 数字
    // ------------------------------------------------------------------------------------------

    public static int parseInt(String value, int defValue) {
        // Input is trimmed, so " 42 " gives 42. "4.2", "abc" and values beyond int range such as
        // "3000000000" give defValue.
        if (isBlank(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * parseIntOrDefault and toSafeInt are aliases with identical rules.
     */
    public static int parseIntOrDefault(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int toSafeInt(String value, int defValue) {
        return parseInt(value, defValue);
    }

    /**
     * Same rules as parseInt, with long range; the three methods after it are aliases.
     */
    public static long parseLong(String value, long defValue) {
        if (isBlank(value)) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLongOrDefault(String value, long defValue) {
        return parseLong(value, defValue);
    }

    public static long getLongOrDefault(String value, long defValue) {
        return parseLong(value, defValue);
    }

    public static long toLong(String value, long defValue) {
        return parseLong(value, defValue);
    }

    /** 颜色字符串（如 "#373d49"）转颜色值，无法解析时返回默认值 */
    public static int parseColor(String color, int defColor) {
        if (isBlank(color)) {
            return defColor;
        }
        try {
            // Accepts what Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" and some color
            // names; anything else gives defColor.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    /** 颜色值的十六进制文本（ARGB，不含 #），如 0xff373d49 得 "ff373d49" */
    public static String colorToHex(int color) {
        // Leading zeros are not added, so 0x000000ff gives "ff" rather than "000000ff".
        return Integer.toHexString(color);
    }

    /** 胜率（百分数，四舍五入到整数），无场次时为 0 */
    public static String calculateWinRate(int winNum, int totalNum) {
        if (totalNum <= 0) {
            return "0";
        }
        // Rounded from the float ratio: 2 wins out of 3 gives 66.67 and then "67".
        return String.valueOf(Math.round(winNum * 100f / totalNum));
    }

    /** 价格：以分为单位的金额转为元，保留两位小数 */
    public static String formatPrice(int priceInFen) {
        // 1999 fen gives "19.99". Locale.US keeps the decimal mark a dot in every language.
        return String.format(Locale.US, "%.2f", priceInFen / 100.0);
    }

    /** 分数：整数不带小数，否则最多两位小数 */
    public static String formatScore(double score) {
        // Whole numbers print without a fraction, so 90.0 gives "90".
        if (score == Math.rint(score) && !Double.isInfinite(score)) {
            return String.valueOf((long) score);
        }
        String s = String.format(Locale.US, "%.2f", score);
        // Trailing zeros of the two-digit form are stripped, so 85.50 becomes "85.5".
        while (s.endsWith("0")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** 服务端给出的百分比文本，缺少 % 时补上，空时为 0% */
    public static String formatPercent(String value) {
        if (isBlank(value)) {
            return "0%";
        }
        String v = value.trim();
        // " 12.5" becomes "12.5%"; a value that already ends in % is only trimmed.
        return v.endsWith("%") ? v : v + "%";
    }

    /** 把百分比文本填入格式串 */
    public static String formatPercent(String format, String value) {
        // The value is normalised first, so the format "Rate %1$s" with "80" gives "Rate 80%".
        return formatText(format, formatPercent(value));
    }

    /** 把一个值填入格式串（如 "%1$s"） */
    public static String formatText(String format, String value) {
        if (format == null) {
            return value;
        }
        try {
            return String.format(Locale.getDefault(), format, value);
        } catch (java.util.IllegalFormatException e) {
            // A format that cannot take a string argument, such as "%d", falls back to the format
            // and the value joined with nothing between them.
            return format + value;
        }
    }

    /**
     * 大数字的简写（按当前语言，如 12000 写作 "1.2万" / "12K"）。
     *
     * @param fractionDigits 最多保留的小数位（首个值），缺省为 1
     */
    public static String formatCount(Context context, long count, Object... fractionDigits) {
        int digits = 1;
        // Only a Number in the first position is used; a missing or non-number argument leaves one
        // fraction digit.
        if (fractionDigits != null && fractionDigits.length > 0 && fractionDigits[0] instanceof Number) {
            digits = ((Number) fractionDigits[0]).intValue();
        }
        return formatNumberText(context, count, digits);
    }

    public static String formatNumberText(Context context, long count, int fractionDigits) {
        // The locale of the given context wins over the default locale, so the short form follows
        // the app's language.
        Locale locale = context != null
                ? context.getResources().getConfiguration().locale : Locale.getDefault();
        CompactDecimalFormat format = CompactDecimalFormat.getInstance(locale,
                CompactDecimalFormat.CompactStyle.SHORT);
        // Negative digit counts are clamped to 0.
        format.setMaximumFractionDigits(Math.max(0, fractionDigits));
        return format.format(count);
    }

    /** 文件大小：B / KB / MB / GB */
    public static String formatFileSize(long size) {
        // Each unit is 1024 times the previous one, so 1536 gives "1.50KB" and 1023 gives "1023B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            // Locale.US keeps a dot as the decimal mark.
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    // ------------------------------------------------------------------------------------------
    // 校验
    // ------------------------------------------------------------------------------------------

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * isPhone, isValidMobile and isValidPhone all match against MOBILE.
     */
    public static boolean isPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidMobile(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return isEmail(email);
    }

    /** 两次点击间隔小于 500ms 时返回 true（应忽略本次点击） */
    public static boolean isFastClick() {
        // Timing is measured from the last accepted click, since rejected clicks do not update
        // lastClickTime. Clicks at 1000, 1300 and 1600 ms accept the first, reject the second and
        // accept the third.
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means there has been no click yet, so the very first call is always
        // accepted.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Uses the same lastClickTime, so mixing both names still throttles as one.
     */
    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    // ------------------------------------------------------------------------------------------
    // 尺寸与屏幕
    // ------------------------------------------------------------------------------------------

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp2px, dip2px and dipToPx all use the same rounding.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        // Scales by the user's font size setting as well as by density, and the result is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        // Size of the display area reported by the app's resources, which may leave out system
        // bars.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕的实际像素尺寸（x 宽，y 高） */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealSize includes the area of system bars, so the result can exceed
            // getScreenWidth and getScreenHeight.
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            size.set(dm.widthPixels, dm.heightPixels);
        }
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimension by name; the result is 0 when the platform has
        // none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // ------------------------------------------------------------------------------------------
    // 视图
    // ------------------------------------------------------------------------------------------

    public static boolean isVisible(View view) {
        // INVISIBLE, GONE and null all count as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isViewVisible(View view) {
        return isVisible(view);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // Hidden means GONE, so the view gives up its layout space rather than leaving a gap.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These three methods and setGone all end in setVisible; setGone inverts its flag.
     */
    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibleByFlag(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibleIf(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setGone(View view, boolean gone) {
        setVisible(view, !gone);
    }

    public static void showView(View... views) {
        setAllVisible(views, true);
    }

    public static void showViews(View... views) {
        setAllVisible(views, true);
    }

    public static void hideView(View... views) {
        setAllVisible(views, false);
    }

    public static void hideViews(View... views) {
        setAllVisible(views, false);
    }

    /**
     * setVisible skips null entries, and a null array does nothing.
     */
    private static void setAllVisible(View[] views, boolean visible) {
        if (views != null) {
            for (View v : views) {
                setVisible(v, visible);
            }
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** 设置 LinearLayout 子视图的权重（用于按比例显示的进度条） */
    public static void setWeight(View view, int weight) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Negative weights become 0. For example, sibling bars with weights 30 and 70 split the
        // free width 3 to 7. Views outside a LinearLayout are left alone.
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).weight = Math.max(0, weight);
            view.setLayoutParams(lp);
        }
    }

    public static void setProgressValue(View view, int value) {
        setWeight(view, value);
    }

    /** 让文本中的链接（可点击的 span）响应点击 */
    public static void makeLinksClickable(TextView textView) {
        if (textView != null) {
            // Without this movement method, clickable spans are drawn but do not react to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * enableTextLinks and refreshTextView both make the same call.
     */
    public static void enableTextLinks(TextView textView) {
        makeLinksClickable(textView);
    }

    public static void refreshTextView(TextView textView) {
        makeLinksClickable(textView);
    }

    /** 用强调色标出文本中所有的关键字（不区分大小写） */
    public static void highlightKeyword(TextView textView, String keyword) {
        if (textView == null || isEmpty(keyword) || isEmpty(textView.getText())) {
            return;
        }
        CharSequence text = textView.getText();
        SpannableString span = new SpannableString(text);
        String lower = text.toString().toLowerCase(Locale.getDefault());
        // Both sides are lowercased in the default locale, and the indices found in the lowercased
        // copy are applied to the original text.
        String key = keyword.toLowerCase(Locale.getDefault());
        int color = ThemeUtils.getAccentColor();
        int from = lower.indexOf(key);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: "aaa" with "aa"
            // colors only the first two letters.
            from = lower.indexOf(key, from + key.length());
        }
        // Spans already in the text are kept, since SpannableString copies them from the source.
        textView.setText(span);
    }

    public static void highlightText(TextView textView, String keyword) {
        highlightKeyword(textView, keyword);
    }

    /**
     * 绑定 {@link BindView} 注解的字段（含父类声明的字段）；click 为 true 且目标实现了
     * View.OnClickListener 时，把目标设为该视图的点击监听。
     */
    public static void bindViews(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        List<Field> fields = new ArrayList<>();
        // Walks from the runtime class up to Object, so fields of every superclass are bound,
        // subclass fields first.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            Collections.addAll(fields, c.getDeclaredFields());
        }
        for (Field field : fields) {
            BindView bind = field.getAnnotation(BindView.class);
            if (bind == null) {
                continue;
            }
            try {
                View view = root.findViewById(bind.id());
                // setAccessible lets private fields be bound.
                field.setAccessible(true);
                // The click listener is set before the field is assigned. It needs both click() to
                // be true and a target that is an OnClickListener.
                if (bind.click() && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
                field.set(target, view);
            } catch (Exception e) {
                // A failure on one field is printed, and the remaining fields are still bound.
                e.printStackTrace();
            }
        }
    }

    /** 对话框 setContentView 之后绑定其注解字段 */
    public static void initDialogWindow(Object dialog, Window window) {
        if (window != null) {
            // The decor view is the window's root, so ids anywhere in the dialog's layout are
            // found.
            bindViews(dialog, window.getDecorView());
        }
    }

    /**
     * setupDialogWindow, setupWindow and applyWindowStyle do only this binding.
     */
    public static void setupDialogWindow(Object dialog, Window window) {
        initDialogWindow(dialog, window);
    }

    public static void setupWindow(Object dialog, Window window) {
        initDialogWindow(dialog, window);
    }

    public static void applyWindowStyle(Object dialog, Window window) {
        initDialogWindow(dialog, window);
    }

    // ------------------------------------------------------------------------------------------
    // 列表与滚动
    // ------------------------------------------------------------------------------------------

    /** 列表回到顶部 */
    public static void scrollToTop(ListView listView) {
        if (listView != null) {
            // setSelection(0) jumps to the first item without animation.
            listView.setSelection(0);
        }
    }

    public static void scrollToTop(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    public static void smoothScrollToTop(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * setupScrollView and resetScrollPosition jump without animation, unlike smoothScrollToTop.
     */
    public static void setupScrollView(ScrollView scrollView) {
        scrollToTop(scrollView);
    }

    public static void resetScrollPosition(ScrollView scrollView) {
        scrollToTop(scrollView);
    }

    /**
     * Every ListView method from here to setupRefreshListView only moves the list to its first
     * item; none of them changes the adapter or the styling.
     */
    public static void applyListStyle(ListView listView) {
        scrollToTop(listView);
    }

    public static void attachListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void initListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void initRefreshListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void prepareListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void recycleListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void refreshList(ListView listView) {
        scrollToTop(listView);
    }

    public static void refreshListLayout(ListView listView) {
        scrollToTop(listView);
    }

    public static void releaseListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void resetList(ListView listView) {
        scrollToTop(listView);
    }

    public static void resetListState(ListView listView) {
        scrollToTop(listView);
    }

    public static void resetListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void resetLoading(ListView listView) {
        scrollToTop(listView);
    }

    public static void resetRefreshListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void resetRefreshView(ListView listView) {
        scrollToTop(listView);
    }

    public static void setupListView(ListView listView) {
        scrollToTop(listView);
    }

    public static void setupRefreshList(ListView listView) {
        scrollToTop(listView);
    }

    public static void setupRefreshListView(ListView listView) {
        scrollToTop(listView);
    }

    /** 列表最多显示 maxRows 行，超出部分在列表内滚动 */
    public static void limitListHeight(ListView listView, int maxRows) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        // Nothing changes when the list already fits, so a list that shrinks keeps any height set
        // earlier.
        if (adapter == null || adapter.getCount() <= maxRows) {
            return;
        }
        // Items are measured with unspecified width and height, so each one reports its natural
        // height.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < maxRows; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, width);
            height += item.getMeasuredHeight();
        }
        // For example, 3 rows of 48 px with a 1 px divider give 48 × 3 + 1 × 2 = 146 px.
        height += listView.getDividerHeight() * (maxRows - 1);
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // The list's own padding is not added; only rows and dividers count.
        if (lp != null) {
            lp.height = height;
            listView.setLayoutParams(lp);
        }
    }

    /**
     * An alias with the same rule: only lists longer than maxRows are resized.
     */
    public static void adjustListView(ListView listView, int maxRows) {
        limitListHeight(listView, maxRows);
    }

    // ------------------------------------------------------------------------------------------
    // 输入与键盘
    // ------------------------------------------------------------------------------------------

    /** 收起软键盘（任一属于该窗口的视图都可） */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Every view in a window shares its window token, which is why any of its views works
            // here.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftKeyboard(View view) {
        hideKeyboard(view);
    }

    /**
     * releaseHeader, recycleView and releaseView only hide the keyboard.
     */
    public static void releaseHeader(View header) {
        hideKeyboard(header);
    }

    public static void recycleView(View view) {
        hideKeyboard(view);
    }

    public static void releaseView(View view) {
        hideKeyboard(view);
    }

    /** 输入框获取焦点并弹出软键盘 */
    public static void showKeyboard(final EditText editText) {
        if (editText == null) {
            return;
        }
        // The focusable flags are set first because requestFocus does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Posted so the request runs after the focus change is processed, since asking immediately
        // may be ignored.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public static void showSoftInput(EditText editText) {
        showKeyboard(editText);
    }

    public static void focusAndShowKeyboard(EditText editText) {
        showKeyboard(editText);
    }

    public static void clearEditText(EditText editText) {
        // setText fires any attached TextWatchers, such as the one added by bindClearButton.
        if (editText != null) {
            editText.setText("");
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            // Places the cursor after the last character; an empty field gives position 0.
            editText.setSelection(editText.getText().length());
        }
    }

    /** 输入框的最大长度，未设置时为 -1 */
    public static int getMaxLength(EditText editText) {
        if (editText != null) {
            // Returns the limit of the first LengthFilter; other filters are ignored.
            for (InputFilter filter : editText.getFilters()) {
                if (filter instanceof InputFilter.LengthFilter) {
                    return ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        return -1;
    }

    /** 输入框有内容时显示清除按钮，点击按钮清空输入 */
    public static void bindClearButton(final EditText editText, final View clearButton) {
        if (editText == null || clearButton == null) {
            return;
        }
        // Visibility is synced once now, then again on every text change.
        clearButton.setVisibility(isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the button again.
                editText.setText("");
                editText.requestFocus();
            }
        });
    }

    /**
     * bindClearIcon, bindClearInput and setupClearButton add a further watcher and click listener
     * each time they are called.
     */
    public static void bindClearIcon(EditText editText, View clearButton) {
        bindClearButton(editText, clearButton);
    }

    public static void bindClearInput(EditText editText, View clearButton) {
        bindClearButton(editText, clearButton);
    }

    public static void setupClearButton(EditText editText, View clearButton) {
        bindClearButton(editText, clearButton);
    }

    /**
     * 所有输入框都有内容（去掉首尾空白后）时按钮才可用。每个输入框加一个监听，按输入框的顺序返回，
     * 调用方可据此移除监听。
     */
    public static List<TextWatcher> bindInputWatchers(final View button, final EditText... inputs) {
        List<TextWatcher> watchers = new ArrayList<>();
        if (button == null || inputs == null) {
            return watchers;
        }
        // Each watcher checks all inputs, so typing in any field re-evaluates the whole form.
        for (EditText input : inputs) {
            TextWatcher watcher = new SimpleWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    button.setEnabled(allFilled(inputs));
                }
            };
            input.addTextChangedListener(watcher);
            watchers.add(watcher);
        }
        // Set once at bind time so the button is correct before any typing; with no inputs the
        // button is enabled.
        button.setEnabled(allFilled(inputs));
        return watchers;
    }

    /**
     * These three aliases return the same watcher list.
     */
    public static List<TextWatcher> bindTextWatchers(View button, EditText... inputs) {
        return bindInputWatchers(button, inputs);
    }

    public static List<TextWatcher> bindVerifyCodeButton(View button, EditText... inputs) {
        return bindInputWatchers(button, inputs);
    }

    public static List<TextWatcher> watchInputs(View button, EditText... inputs) {
        return bindInputWatchers(button, inputs);
    }

    /**
     * The watcher list is dropped here, so these listeners cannot be removed later through this
     * call.
     */
    public static void bindButtonToInput(View button, EditText input) {
        bindInputWatchers(button, input);
    }

    public static void bindSubmitButton(View button, EditText input) {
        bindInputWatchers(button, input);
    }

    private static boolean allFilled(EditText[] inputs) {
        for (EditText input : inputs) {
            // Text that is only whitespace counts as empty.
            if (input == null || input.getText() == null
                    || input.getText().toString().trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empty before-change and on-change callbacks, so subclasses only implement afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    // ------------------------------------------------------------------------------------------
    // 系统
    // ------------------------------------------------------------------------------------------

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null text is copied as "", with no clip label.
            cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }

    /** 打开本应用的系统设置页（用户拒绝权限后去开启） */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context requires NEW_TASK; without it,
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 通知媒体库扫描新文件，使其出现在相册中 */
    public static void scanMediaFile(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // Returns at once; the scan itself runs in the media scanner.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** AndroidManifest 中 application 的 meta-data 值，没有时为 "" */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // Any meta-data type is turned into text, so an integer value 123 gives "123".
            if (data != null && data.get(key) != null) {
                return String.valueOf(data.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 本应用的 versionCode */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 added the long version code; older systems give the int versionCode widened
            // to long.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** EMUI 主版本号（如 "EmotionUI_9.1.0" 得 9），非 EMUI 为 0 */
    public static int getEmuiVersion() {
        String value = getSystemProperty("ro.build.version.emui");
        if (isEmpty(value)) {
            return 0;
        }
        // Takes the first run of digits anywhere in the value as the major version.
        java.util.regex.Matcher m = Pattern.compile("(\\d+)").matcher(value);
        return m.find() ? parseInt(m.group(1), 0) : 0;
    }

    static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached through reflection; any failure
            // gives "".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 手机信息：品牌 型号 系统版本 */
    public static String getPhoneInfo() {
        // The result joins brand, model, "Android", the release and "(SDK n)" with spaces.
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /** 系统的 HTTP User-Agent */
    public static String getUserAgent() {
        // When the system property is unset, falls back to an agent built from the release and the
        // model.
        String agent = System.getProperty("http.agent");
        if (isEmpty(agent)) {
            agent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
        }
        return agent;
    }

    // ------------------------------------------------------------------------------------------
    // 网络
    // ------------------------------------------------------------------------------------------

    private static NetworkInfo activeNetwork(Context context) {
        // Uses the application context to get the service.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Counts only a connected network, not one still connecting; validated internet access is
        // not checked.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires the active network to be Wi-Fi; a connected Wi-Fi that is not the active
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络类型：ConnectivityManager 的类型（0 移动网络，1 WIFI，…），未连接时为 -2
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            // -2 lies outside the type values the method otherwise returns, so callers can test
            // for it.
            return -2;
        }
        return info.getType();
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Only tells whether the radio is switched on, not whether a network has been joined.
        return wm != null && wm.isWifiEnabled();
    }

    /** 当前所连 WIFI 热点的 MAC 地址（BSSID），未连接时为 null */
    public static String getWifiBssid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        WifiInfo info = wm.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    /**
     * getMacAddress and getWifiMacAddress return the access point's BSSID, not this device's
     * address.
     */
    public static String getMacAddress(Context context) {
        return getWifiBssid(context);
    }

    public static String getWifiMacAddress(Context context) {
        return getWifiBssid(context);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // API 28 has one master location switch; on older systems either the GPS or the network
        // provider being on counts.
        if (Build.VERSION.SDK_INT >= 28) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    // ------------------------------------------------------------------------------------------
    // Intent
    // ------------------------------------------------------------------------------------------

    /** 回到已在运行的首页 */
    public static Intent createHomeIntent(Context context) {
        Intent intent = new Intent();
        // Addressed by class name. CLEAR_TOP with SINGLE_TOP reuses a running home instance,
        // closing the screens above it and delivering the intent to onNewIntent.
        intent.setClassName(context, HOME_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /** 本应用的启动 Intent（从启动页进入） */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Falls back to a MAIN/LAUNCHER intent limited to this package when the package manager
        // returns none.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(context.getPackageName());
        }
        // NEW_TASK lets the intent be started from any context, including a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** 其他应用的启动 Intent，未安装时为 null */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // Null when the package is missing or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** 打开应用主界面（经启动页，首页在运行时启动页直接转到首页） */
    public static Intent getMainIntent(Context context) {
        return getLaunchIntent(context);
    }
}
