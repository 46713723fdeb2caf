/*
 * Maps each bracketed emoji code to a drawable through a static, insertion-ordered table that is
 * filled once when the class loads. Every conversion entry point copies or wraps the text into a
 * Spannable and passes it to addSmiles. addSmiles scans the text with KEY_PATTERN and lays a sized
 * ImageSpan over each known code, leaving the characters themselves in place. Image size comes
 * either from a fixed dp default or from a TextView's text size. The EditText path also keeps the
 * caret where it was.
 */
package com.sylefen.saas_reconfiguration.modules.circle.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具：文本中的表情代码（如 "[微笑]"）显示为表情图片。
 * <p>
 * 每个表情有一个与其图片同名的公开常量（emoji001 … emoji125），值为表情代码；表情面板按图片名反射取这些常量。
 * 代码与图片的对应同 {@link app.chat.emoji.EmojiCatalog}。
 */
public class SmileUtils {

    /**
     * Each value must be one bracket pair with no brackets inside, or KEY_PATTERN never returns it
     * as a match. Values must also differ from each other, since a repeat would replace the
     * earlier map entry and lower getEmojiCount.
     */
    public static final String emoji001 = "[微笑]";
    public static final String emoji002 = "[撇嘴]";
    public static final String emoji003 = "[色]";
    public static final String emoji004 = "[发呆]";
    public static final String emoji005 = "[得意]";
    public static final String emoji006 = "[流泪]";
    public static final String emoji007 = "[害羞]";
    public static final String emoji008 = "[闭嘴]";
    public static final String emoji009 = "[睡]";
    public static final String emoji010 = "[大哭]";
    public static final String emoji011 = "[尴尬]";
    public static final String emoji012 = "[发怒]";
    public static final String emoji013 = "[调皮]";
    public static final String emoji014 = "[呲牙]";
    public static final String emoji015 = "[惊讶]";
    public static final String emoji016 = "[难过]";
    public static final String emoji017 = "[酷]";
    public static final String emoji018 = "[冷汗]";
    public static final String emoji019 = "[抓狂]";
    public static final String emoji020 = "[吐]";
    public static final String emoji021 = "[偷笑]";
    public static final String emoji022 = "[愉快]";
    public static final String emoji023 = "[白眼]";
    public static final String emoji024 = "[傲慢]";
    public static final String emoji025 = "[饥饿]";
    public static final String emoji026 = "[困]";
    public static final String emoji027 = "[惊恐]";
    public static final String emoji028 = "[流汗]";
    public static final String emoji029 = "[憨笑]";
    public static final String emoji030 = "[悠闲]";
    public static final String emoji031 = "[奋斗]";
    public static final String emoji032 = "[咒骂]";
    public static final String emoji033 = "[疑问]";
    public static final String emoji034 = "[嘘]";
    public static final String emoji035 = "[晕]";
    public static final String emoji036 = "[疯了]";
    public static final String emoji037 = "[衰]";
    public static final String emoji038 = "[骷髅]";
    public static final String emoji039 = "[敲打]";
    public static final String emoji040 = "[再见]";
    public static final String emoji041 = "[擦汗]";
    public static final String emoji042 = "[抠鼻]";
    public static final String emoji043 = "[鼓掌]";
    public static final String emoji044 = "[糗大了]";
    public static final String emoji045 = "[坏笑]";
    public static final String emoji046 = "[左哼哼]";
    public static final String emoji047 = "[右哼哼]";
    public static final String emoji048 = "[哈欠]";
    public static final String emoji049 = "[鄙视]";
    public static final String emoji050 = "[委屈]";
    public static final String emoji051 = "[快哭了]";
    public static final String emoji052 = "[阴险]";
    public static final String emoji053 = "[亲亲]";
    public static final String emoji054 = "[吓]";
    public static final String emoji055 = "[可怜]";
    public static final String emoji056 = "[菜刀]";
    public static final String emoji057 = "[西瓜]";
    public static final String emoji058 = "[啤酒]";
    public static final String emoji059 = "[篮球]";
    public static final String emoji060 = "[乒乓]";
    public static final String emoji061 = "[咖啡]";
    public static final String emoji062 = "[饭]";
    public static final String emoji063 = "[猪头]";
    public static final String emoji064 = "[玫瑰]";
    public static final String emoji065 = "[凋谢]";
    public static final String emoji066 = "[嘴唇]";
    public static final String emoji067 = "[爱心]";
    public static final String emoji068 = "[心碎]";
    public static final String emoji069 = "[蛋糕]";
    public static final String emoji070 = "[闪电]";
    public static final String emoji071 = "[炸弹]";
    public static final String emoji072 = "[刀]";
    public static final String emoji073 = "[足球]";
    public static final String emoji074 = "[瓢虫]";
    public static final String emoji075 = "[便便]";
    public static final String emoji076 = "[月亮]";
    public static final String emoji077 = "[太阳]";
    public static final String emoji078 = "[礼物]";
    public static final String emoji079 = "[拥抱]";
    public static final String emoji080 = "[强]";
    public static final String emoji081 = "[弱]";
    public static final String emoji082 = "[握手]";
    public static final String emoji083 = "[胜利]";
    public static final String emoji084 = "[抱拳]";
    public static final String emoji085 = "[勾引]";
    public static final String emoji086 = "[拳头]";
    public static final String emoji087 = "[差劲]";
    public static final String emoji088 = "[爱你]";
    /**
     * Codes are case-sensitive map keys: "[OK]" is found, "[ok]" is not.
     */
    public static final String emoji089 = "[NO]";
    public static final String emoji090 = "[OK]";
    public static final String emoji091 = "[双喜]";
    public static final String emoji092 = "[鞭炮]";
    public static final String emoji093 = "[灯笼]";
    public static final String emoji094 = "[发财]";
    public static final String emoji095 = "[K歌]";
    public static final String emoji096 = "[购物]";
    public static final String emoji097 = "[邮件]";
    public static final String emoji098 = "[帅]";
    public static final String emoji099 = "[喝彩]";
    public static final String emoji100 = "[祈祷]";
    public static final String emoji101 = "[爆筋]";
    public static final String emoji102 = "[棒棒糖]";
    public static final String emoji103 = "[喝奶]";
    public static final String emoji104 = "[下面]";
    public static final String emoji105 = "[香蕉]";
    public static final String emoji106 = "[飞机]";
    public static final String emoji107 = "[开车]";
    public static final String emoji108 = "[高铁左车头]";
    public static final String emoji109 = "[车厢]";
    public static final String emoji110 = "[高铁右车头]";
    public static final String emoji111 = "[多云]";
    public static final String emoji112 = "[下雨]";
    public static final String emoji113 = "[钞票]";
    public static final String emoji114 = "[熊猫]";
    public static final String emoji115 = "[灯泡]";
    public static final String emoji116 = "[风车]";
    public static final String emoji117 = "[闹钟]";
    public static final String emoji118 = "[打伞]";
    public static final String emoji119 = "[气球]";
    public static final String emoji120 = "[戒指]";
    public static final String emoji121 = "[沙发]";
    public static final String emoji122 = "[纸巾]";
    public static final String emoji123 = "[药]";
    public static final String emoji124 = "[手枪]";
    public static final String emoji125 = "[青蛙]";

    /** 表情代码 → 图片资源，按表情序号排列 */
    private static final Map<String, Integer> EMOTICONS = new LinkedHashMap<String, Integer>();

    /** 方括号括起的一段文本（候选表情代码） */
    private static final Pattern KEY_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** 没有文字大小可参照时表情的边长（dp） */
    private static final int DEFAULT_SIZE_DP = 20;

    static {
        // Runs once at class load. Adding an emoji needs a constant, a drawable and a put line
        // here; a code missing from this block stays plain text.
        put(emoji001, R.drawable.emoji001);
        put(emoji002, R.drawable.emoji002);
        put(emoji003, R.drawable.emoji003);
        put(emoji004, R.drawable.emoji004);
        put(emoji005, R.drawable.emoji005);
        put(emoji006, R.drawable.emoji006);
        put(emoji007, R.drawable.emoji007);
        put(emoji008, R.drawable.emoji008);
        put(emoji009, R.drawable.emoji009);
        put(emoji010, R.drawable.emoji010);
        put(emoji011, R.drawable.emoji011);
        put(emoji012, R.drawable.emoji012);
        put(emoji013, R.drawable.emoji013);
        put(emoji014, R.drawable.emoji014);
        put(emoji015, R.drawable.emoji015);
        put(emoji016, R.drawable.emoji016);
        put(emoji017, R.drawable.emoji017);
        put(emoji018, R.drawable.emoji018);
        put(emoji019, R.drawable.emoji019);
        put(emoji020, R.drawable.emoji020);
        put(emoji021, R.drawable.emoji021);
        put(emoji022, R.drawable.emoji022);
        put(emoji023, R.drawable.emoji023);
        put(emoji024, R.drawable.emoji024);
        put(emoji025, R.drawable.emoji025);
        put(emoji026, R.drawable.emoji026);
        put(emoji027, R.drawable.emoji027);
        put(emoji028, R.drawable.emoji028);
        put(emoji029, R.drawable.emoji029);
        put(emoji030, R.drawable.emoji030);
        put(emoji031, R.drawable.emoji031);
        put(emoji032, R.drawable.emoji032);
        put(emoji033, R.drawable.emoji033);
        put(emoji034, R.drawable.emoji034);
        put(emoji035, R.drawable.emoji035);
        put(emoji036, R.drawable.emoji036);
        put(emoji037, R.drawable.emoji037);
        put(emoji038, R.drawable.emoji038);
        put(emoji039, R.drawable.emoji039);
        put(emoji040, R.drawable.emoji040);
        put(emoji041, R.drawable.emoji041);
        put(emoji042, R.drawable.emoji042);
        put(emoji043, R.drawable.emoji043);
        put(emoji044, R.drawable.emoji044);
        put(emoji045, R.drawable.emoji045);
        put(emoji046, R.drawable.emoji046);
        put(emoji047, R.drawable.emoji047);
        put(emoji048, R.drawable.emoji048);
        put(emoji049, R.drawable.emoji049);
        put(emoji050, R.drawable.emoji050);
        put(emoji051, R.drawable.emoji051);
        put(emoji052, R.drawable.emoji052);
        put(emoji053, R.drawable.emoji053);
        put(emoji054, R.drawable.emoji054);
        put(emoji055, R.drawable.emoji055);
        put(emoji056, R.drawable.emoji056);
        put(emoji057, R.drawable.emoji057);
        put(emoji058, R.drawable.emoji058);
        put(emoji059, R.drawable.emoji059);
        put(emoji060, R.drawable.emoji060);
        put(emoji061, R.drawable.emoji061);
        put(emoji062, R.drawable.emoji062);
        put(emoji063, R.drawable.emoji063);
        put(emoji064, R.drawable.emoji064);
        put(emoji065, R.drawable.emoji065);
        put(emoji066, R.drawable.emoji066);
        put(emoji067, R.drawable.emoji067);
        put(emoji068, R.drawable.emoji068);
        put(emoji069, R.drawable.emoji069);
        put(emoji070, R.drawable.emoji070);
        put(emoji071, R.drawable.emoji071);
        put(emoji072, R.drawable.emoji072);
        put(emoji073, R.drawable.emoji073);
        put(emoji074, R.drawable.emoji074);
        put(emoji075, R.drawable.emoji075);
        put(emoji076, R.drawable.emoji076);
        put(emoji077, R.drawable.emoji077);
        put(emoji078, R.drawable.emoji078);
        put(emoji079, R.drawable.emoji079);
        put(emoji080, R.drawable.emoji080);
        put(emoji081, R.drawable.emoji081);
        put(emoji082, R.drawable.emoji082);
        put(emoji083, R.drawable.emoji083);
        put(emoji084, R.drawable.emoji084);
        put(emoji085, R.drawable.emoji085);
        put(emoji086, R.drawable.emoji086);
        put(emoji087, R.drawable.emoji087);
        put(emoji088, R.drawable.emoji088);
        put(emoji089, R.drawable.emoji089);
        put(emoji090, R.drawable.emoji090);
        put(emoji091, R.drawable.emoji091);
        put(emoji092, R.drawable.emoji092);
        put(emoji093, R.drawable.emoji093);
        put(emoji094, R.drawable.emoji094);
        put(emoji095, R.drawable.emoji095);
        put(emoji096, R.drawable.emoji096);
        put(emoji097, R.drawable.emoji097);
        put(emoji098, R.drawable.emoji098);
        put(emoji099, R.drawable.emoji099);
        put(emoji100, R.drawable.emoji100);
        put(emoji101, R.drawable.emoji101);
        put(emoji102, R.drawable.emoji102);
        put(emoji103, R.drawable.emoji103);
        put(emoji104, R.drawable.emoji104);
        put(emoji105, R.drawable.emoji105);
        put(emoji106, R.drawable.emoji106);
        put(emoji107, R.drawable.emoji107);
        put(emoji108, R.drawable.emoji108);
        put(emoji109, R.drawable.emoji109);
        put(emoji110, R.drawable.emoji110);
        put(emoji111, R.drawable.emoji111);
        put(emoji112, R.drawable.emoji112);
        put(emoji113, R.drawable.emoji113);
        put(emoji114, R.drawable.emoji114);
        put(emoji115, R.drawable.emoji115);
        put(emoji116, R.drawable.emoji116);
        put(emoji117, R.drawable.emoji117);
        put(emoji118, R.drawable.emoji118);
        put(emoji119, R.drawable.emoji119);
        put(emoji120, R.drawable.emoji120);
        put(emoji121, R.drawable.emoji121);
        put(emoji122, R.drawable.emoji122);
        put(emoji123, R.drawable.emoji123);
        put(emoji124, R.drawable.emoji124);
        put(emoji125, R.drawable.emoji125);
    }

    /**
     * A later put with an equal key overwrites the earlier resource id.
     */
    private static void put(String key, int resId) {
        EMOTICONS.put(key, resId);
    }

    /** 是否为表情代码 */
    public static boolean containsKey(String key) {
        // Exact whole-string match: "[微笑]" is found, but "微笑" and "[微笑] " are not.
        return EMOTICONS.containsKey(key);
    }

    /** 表情个数 */
    public static int getEmojiCount() {
        // Counts distinct codes, which is 125 while all constants differ.
        return EMOTICONS.size();
    }

    /**
     * 把文本中的表情代码换成表情图片，保留原有的 span（如颜色）
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // null becomes an empty Spannable. The factory builds a new SpannableString from the
        // input, so the caller's text gets no image spans and any spans it already had are copied
        // over.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        // Uses the fixed dp size because no TextView is available to size against.
        addSmiles(context, spannable, defaultSize(context));
        return spannable;
    }

    /**
     * 同 getSmiledText，用于 setText
     */
    public static Spannable transSmils2(Context context, String text) {
        // Uses the same default size as getSmiledText, not a size based on any TextView.
        return getSmiledText(context, text);
    }

    /**
     * 把 TextView（或输入框）当前文本中的表情代码换成图片，图片与文字等高
     */
    public static void transSmils(Context context, TextView textView) {
        if (textView == null) {
            return;
        }
        // The view's current text, with its spans, is copied, converted and set back.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(textView.getText());
        addSmiles(context, spannable, sizeFor(context, textView));
        // Goes through setTextKeepingCursor so an EditText keeps its caret where the user left it.
        setTextKeepingCursor(textView, spannable);
    }

    /**
     * 在 TextView 当前文本后接上被 @ 的用户名（用指定颜色），再把表情代码换成图片
     *
     * @param usersNames 形如 " @张三 @李四"，可为空
     */
    public static void transSmilsAndaite(Context context, TextView textView, String usersNames, int color) {
        if (textView == null) {
            return;
        }
        // The builder starts from the view's current text and spans; each call appends usersNames
        // to whatever the view holds at that moment.
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        if (usersNames != null && usersNames.length() > 0) {
            int start = builder.length();
            builder.append(usersNames);
            // The colour covers only the appended names; EXCLUSIVE_EXCLUSIVE keeps text inserted
            // later at either edge uncoloured.
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        addSmiles(context, builder, sizeFor(context, textView));
        // Plain setText, so unlike transSmils no caret position is restored.
        textView.setText(builder);
    }

    /**
     * 给每个表情代码加上图片 span（已有图片的位置不重复添加）
     *
     * @return 是否有改动
     */
    public static boolean addSmiles(Context context, Spannable spannable, int size) {
        boolean changed = false;
        // The matcher reads the Spannable as a CharSequence; adding spans does not change its
        // characters, so match positions stay valid while images are added.
        Matcher matcher = KEY_PATTERN.matcher(spannable);
        // For "hi[微笑][x]" the matches are [微笑] at 2..6, which becomes an image, and [x], which is
        // unknown and skipped. Since brackets cannot appear inside a match, "[[微笑]" still yields
        // the inner [微笑].
        while (matcher.find()) {
            Integer resId = EMOTICONS.get(matcher.group());
            if (resId == null) {
                continue;
            }
            int start = matcher.start();
            int end = matcher.end();
            // An ImageSpan overlapping the code means it was converted earlier, so running
            // addSmiles twice on the same text does not stack images.
            if (spannable.getSpans(start, end, ImageSpan.class).length > 0) {
                continue;
            }
            // A new Drawable per occurrence, so each one gets its own bounds; if none is returned,
            // the code stays as text.
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            // Square bounds of size px; ALIGN_BOTTOM lines the image up with the bottom of the
            // text line.
            drawable.setBounds(0, 0, size, size);
            // Text typed right before or after the code is not covered by the image span.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            changed = true;
        }
        // True when at least one image span was added in this call.
        return changed;
    }

    private static int defaultSize(Context context) {
        // Converts 20dp to px with rounding: at density 2.75, 55 + 0.5 truncates to 55.
        return (int) (DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int sizeFor(Context context, TextView textView) {
        // The image is a little taller than the text: a 42px text size gives (int)50.4 = 50, and a
        // size of 0 falls back to the dp default.
        int size = (int) (textView.getTextSize() * 1.2f);
        return size > 0 ? size : defaultSize(context);
    }

    private static void setTextKeepingCursor(TextView textView, Spannable spannable) {
        if (textView instanceof EditText) {
            EditText editText = (EditText) textView;
            // The caret is read before setText, because replacing the text may move it.
            int selection = editText.getSelectionStart();
            editText.setText(spannable);
            // Restored only when it is a valid index into the new text; -1, meaning no selection,
            // is skipped.
            if (selection >= 0 && selection <= editText.length()) {
                editText.setSelection(selection);
            }
        } else {
            textView.setText(spannable);
        }
    }
}
