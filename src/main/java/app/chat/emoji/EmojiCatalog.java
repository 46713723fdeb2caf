/*
 * Supplies a chat emoji picker with seven pages of drawable resource IDs, and converts between
 * those drawables and the bracketed text tokens that stand for them. Each getEmojiPageN call
 * builds a fresh 21-entry list: the page's emoji IDs in order, padded with 0 on the last page, and
 * one shared delete drawable in the final slot. getEmojiText maps any of the 125 emoji drawable
 * IDs to its token, and isEmojiText checks whether a string is exactly one of those same 125
 * tokens. No state is shared between the parts. They agree only because the page lists, the
 * ID-to-text chain and the text check each repeat the same entries in the same order, so an emoji
 * added or renamed must be changed in all three places.
 */
package app.chat.emoji;

import com.sylefen.manager_jinka.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields, so every call rebuilds its data from the R constants and
 * no two callers ever share a list instance.
 */
public class EmojiCatalog {

	/**
	 * Returns a new list of 21 Integer resource IDs: emoji001 through emoji020 at indices 0 to 19,
	 * and the delete drawable at index 20. Each call allocates its own ArrayList, so a caller may
	 * edit or reorder the result without affecting later calls.
	 */
	public static List<Integer> getEmojiPage1(){
		// Nothing is cached, so every call to this method allocates and fills a new list.
		List<Integer> emojiPage = new ArrayList<Integer>();
		// The trailing bracketed comment on each add is the token getEmojiText returns for that
		// ID. Keeping that comment, the page position and the chain entry in step lets a
		// maintainer check the mapping by eye.
		emojiPage.add(R.drawable.emoji001);//[微笑]
		emojiPage.add(R.drawable.emoji002);//[撇嘴]
		emojiPage.add(R.drawable.emoji003);//[色]
		emojiPage.add(R.drawable.emoji004);//[发呆]
		emojiPage.add(R.drawable.emoji005);//[得意]
		emojiPage.add(R.drawable.emoji006);//[流泪]
		emojiPage.add(R.drawable.emoji007);//[害羞]
		emojiPage.add(R.drawable.emoji008);//[闭嘴]
		emojiPage.add(R.drawable.emoji009);//[睡]
		emojiPage.add(R.drawable.emoji010);//[大哭]
		emojiPage.add(R.drawable.emoji011);//[尴尬]
		emojiPage.add(R.drawable.emoji012);//[发怒]
		emojiPage.add(R.drawable.emoji013);//[调皮]
		emojiPage.add(R.drawable.emoji014);//[呲牙]
		emojiPage.add(R.drawable.emoji015);//[惊讶]
		emojiPage.add(R.drawable.emoji016);//[难过]
		emojiPage.add(R.drawable.emoji017);//[酷]
		emojiPage.add(R.drawable.emoji018);//[冷汗]
		emojiPage.add(R.drawable.emoji019);//[抓狂]
		emojiPage.add(R.drawable.emoji020);//[吐]
		// The delete drawable takes the last cell, index 20, so the page has 20 emoji plus one
		// delete key. getEmojiText has no branch for this ID and returns "" for it, so its token
		// is empty, unlike any emoji cell's.
		emojiPage.add(R.drawable.v4_pic_circle_icon_face_delete);
		return emojiPage;
	}
	
	/**
	 * Second page: emoji021 to emoji040 at indices 0 to 19, then the delete drawable at index 20.
	 * On pages 1 to 6, page n covers emoji 20×(n−1)+1 through 20×n, so n = 2 gives 21 to 40.
	 */
	public static List<Integer> getEmojiPage2(){
		List<Integer> emojiPage = new ArrayList<Integer>();
		emojiPage.add(R.drawable.emoji021);//[偷笑]
		emojiPage.add(R.drawable.emoji022);//[愉快]
		emojiPage.add(R.drawable.emoji023);//[白眼]
		emojiPage.add(R.drawable.emoji024);//[傲慢]
		emojiPage.add(R.drawable.emoji025);//[饥饿]
		emojiPage.add(R.drawable.emoji026);//[困]
		emojiPage.add(R.drawable.emoji027);//[惊恐]
		emojiPage.add(R.drawable.emoji028);//[流汗]
		emojiPage.add(R.drawable.emoji029);//[憨笑]
		emojiPage.add(R.drawable.emoji030);//[悠闲]
		emojiPage.add(R.drawable.emoji031);//[奋斗]
		emojiPage.add(R.drawable.emoji032);//[咒骂]
		emojiPage.add(R.drawable.emoji033);//[疑问]
		emojiPage.add(R.drawable.emoji034);//[嘘]
		emojiPage.add(R.drawable.emoji035);//[晕]
		emojiPage.add(R.drawable.emoji036);//[疯了]
		emojiPage.add(R.drawable.emoji037);//[衰]
		emojiPage.add(R.drawable.emoji038);//[骷髅]
		emojiPage.add(R.drawable.emoji039);//[敲打]
		emojiPage.add(R.drawable.emoji040);//[再见]
		// Same final delete cell as page 1, which keeps this list at 21 entries.
		emojiPage.add(R.drawable.v4_pic_circle_icon_face_delete);
		return emojiPage;
	}
	
	/**
	 * Third page, emoji041 to emoji060 plus the delete cell. By the 20×(n−1)+1 rule, n = 3 starts
	 * at 41 and ends at 60.
	 */
	public static List<Integer> getEmojiPage3(){
		List<Integer> emojiPage = new ArrayList<Integer>();
		emojiPage.add(R.drawable.emoji041);//[擦汗]
		emojiPage.add(R.drawable.emoji042);//[抠鼻]
		emojiPage.add(R.drawable.emoji043);//[鼓掌]
		emojiPage.add(R.drawable.emoji044);//[糗大了]
		emojiPage.add(R.drawable.emoji045);//[坏笑]
		emojiPage.add(R.drawable.emoji046);//[左哼哼]
		emojiPage.add(R.drawable.emoji047);//[右哼哼]
		emojiPage.add(R.drawable.emoji048);//[哈欠]
		emojiPage.add(R.drawable.emoji049);//[鄙视]
		emojiPage.add(R.drawable.emoji050);//[委屈]
		emojiPage.add(R.drawable.emoji051);//[快哭了]
		emojiPage.add(R.drawable.emoji052);//[阴险]
		emojiPage.add(R.drawable.emoji053);//[亲亲]
		emojiPage.add(R.drawable.emoji054);//[吓]
		emojiPage.add(R.drawable.emoji055);//[可怜]
		emojiPage.add(R.drawable.emoji056);//[菜刀]
		emojiPage.add(R.drawable.emoji057);//[西瓜]
		emojiPage.add(R.drawable.emoji058);//[啤酒]
		emojiPage.add(R.drawable.emoji059);//[篮球]
		emojiPage.add(R.drawable.emoji060);//[乒乓]
		emojiPage.add(R.drawable.v4_pic_circle_icon_face_delete);
		return emojiPage;
	}
	
	/**
	 * Fourth page, emoji061 to emoji080 and the delete cell, 21 entries in all.
	 */
	public static List<Integer> getEmojiPage4(){
		List<Integer> emojiPage = new ArrayList<Integer>();
		emojiPage.add(R.drawable.emoji061);//[咖啡]
		emojiPage.add(R.drawable.emoji062);//[饭]
		emojiPage.add(R.drawable.emoji063);//[猪头]
		emojiPage.add(R.drawable.emoji064);//[玫瑰]
		emojiPage.add(R.drawable.emoji065);//[凋谢]
		emojiPage.add(R.drawable.emoji066);//[嘴唇]
		emojiPage.add(R.drawable.emoji067);//[爱心]
		emojiPage.add(R.drawable.emoji068);//[心碎]
		emojiPage.add(R.drawable.emoji069);//[蛋糕]
		emojiPage.add(R.drawable.emoji070);//[闪电]
		emojiPage.add(R.drawable.emoji071);//[炸弹]
		emojiPage.add(R.drawable.emoji072);//[刀]
		emojiPage.add(R.drawable.emoji073);//[足球]
		emojiPage.add(R.drawable.emoji074);//[瓢虫]
		emojiPage.add(R.drawable.emoji075);//[便便]
		emojiPage.add(R.drawable.emoji076);//[月亮]
		emojiPage.add(R.drawable.emoji077);//[太阳]
		emojiPage.add(R.drawable.emoji078);//[礼物]
		emojiPage.add(R.drawable.emoji079);//[拥抱]
		emojiPage.add(R.drawable.emoji080);//[强]
		emojiPage.add(R.drawable.v4_pic_circle_icon_face_delete);
		return emojiPage;
	}
	
	/**
	 * Fifth page, emoji081 to emoji100 and the delete cell. Three of its tokens, "[NO]", "[OK]"
	 * and "[K歌]", contain Latin letters, and isEmojiText accepts them only with exactly this case
	 * because it compares with equals.
	 */
	public static List<Integer> getEmojiPage5(){
		List<Integer> emojiPage = new ArrayList<Integer>();
		emojiPage.add(R.drawable.emoji081);//[弱]
		emojiPage.add(R.drawable.emoji082);//[握手]
		emojiPage.add(R.drawable.emoji083);//[胜利]
		emojiPage.add(R.drawable.emoji084);//[抱拳]
		emojiPage.add(R.drawable.emoji085);//[勾引]
		emojiPage.add(R.drawable.emoji086);//[拳头]
		emojiPage.add(R.drawable.emoji087);//[差劲]
		emojiPage.add(R.drawable.emoji088);//[爱你]
		emojiPage.add(R.drawable.emoji089);//[NO]
		emojiPage.add(R.drawable.emoji090);//[OK]
		emojiPage.add(R.drawable.emoji091);//[双喜]
		emojiPage.add(R.drawable.emoji092);//[鞭炮]
		emojiPage.add(R.drawable.emoji093);//[灯笼]
		emojiPage.add(R.drawable.emoji094);//[发财]
		emojiPage.add(R.drawable.emoji095);//[K歌]
		emojiPage.add(R.drawable.emoji096);//[购物]
		emojiPage.add(R.drawable.emoji097);//[邮件]
		emojiPage.add(R.drawable.emoji098);//[帅]
		emojiPage.add(R.drawable.emoji099);//[喝彩]
		emojiPage.add(R.drawable.emoji100);//[祈祷]
		emojiPage.add(R.drawable.v4_pic_circle_icon_face_delete);
		return emojiPage;
	}

	/**
	 * Sixth page, emoji101 to emoji120 and the delete cell. It is the last full page, bringing the
	 * total to 6 × 20 = 120 emoji.
	 */
	public static List<Integer> getEmojiPage6(){
		List<Integer> emojiPage = new ArrayList<Integer>();
		emojiPage.add(R.drawable.emoji101);//[爆筋]
		emojiPage.add(R.drawable.emoji102);//[棒棒糖]
		emojiPage.add(R.drawable.emoji103);//[喝奶]
		emojiPage.add(R.drawable.emoji104);//[下面]
		emojiPage.add(R.drawable.emoji105);//[香蕉]
		emojiPage.add(R.drawable.emoji106);//[飞机]
		emojiPage.add(R.drawable.emoji107);//[开车]
		emojiPage.add(R.drawable.emoji108);//[高铁左车头]
		emojiPage.add(R.drawable.emoji109);//[车厢]
		emojiPage.add(R.drawable.emoji110);//[高铁右车头]
		emojiPage.add(R.drawable.emoji111);//[多云]
		emojiPage.add(R.drawable.emoji112);//[下雨]
		emojiPage.add(R.drawable.emoji113);//[钞票]
		emojiPage.add(R.drawable.emoji114);//[熊猫]
		emojiPage.add(R.drawable.emoji115);//[灯泡]
		emojiPage.add(R.drawable.emoji116);//[风车]
		emojiPage.add(R.drawable.emoji117);//[闹钟]
		emojiPage.add(R.drawable.emoji118);//[打伞]
		emojiPage.add(R.drawable.emoji119);//[气球]
		emojiPage.add(R.drawable.emoji120);//[戒指]
		emojiPage.add(R.drawable.v4_pic_circle_icon_face_delete);
		return emojiPage;
	}
	
	/**
	 * The last page holds the remaining 125 − 120 = 5 emoji, so it is padded to keep the same
	 * 21-cell shape as the other pages, with the delete drawable still at index 20.
	 */
	public static List<Integer> getEmojiPage7(){
		List<Integer> emojiPage = new ArrayList<Integer>();
		emojiPage.add(R.drawable.emoji121);//[沙发]
		emojiPage.add(R.drawable.emoji122);//[纸巾]
		emojiPage.add(R.drawable.emoji123);//[药]
		emojiPage.add(R.drawable.emoji124);//[手枪]
		// emoji125 is the highest emoji constant used anywhere in this class, and both lookup
		// chains below end on it.
		emojiPage.add(R.drawable.emoji125);//[青蛙]
		// blank cells filling the rest of the last page
		emojiPage.add(0);
		// Fifteen zeros follow the five emoji, giving 5 + 15 = 20 cells before the delete key, the
		// same count as a full page. 0 is never an Android resource ID, so these cells carry no
		// drawable, and getEmojiText finds no branch for them and returns "".
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		emojiPage.add(0);
		// Added after the padding, not right after the fifth emoji, so the delete cell sits at
		// index 20 as it does on pages 1 to 6.
		emojiPage.add(R.drawable.v4_pic_circle_icon_face_delete);
		// Size is 5 + 15 + 1 = 21, so a fixed grid can use the same positions on this page as on
		// every other page.
		return emojiPage;
	}

	/**
	 * Maps a drawable resource ID to its bracketed token by comparing resId with each emoji
	 * constant in turn, from emoji001 to emoji125, and stopping at the first equal one. For
	 * example, R.drawable.emoji003 matches on the third test and yields "[色]", while emoji125
	 * matches only after 124 failed tests. Any other int, including the delete drawable and the 0
	 * padding from page 7, matches nothing, and the method returns "", never null.
	 */
	public static String getEmojiText(int resId) {
		// Starting from "" is what makes an unmatched ID return an empty string instead of null,
		// so the result can be concatenated or compared without a null check.
		String emojiText = "";
		// Each branch is a plain int comparison with ==. Drawable IDs in R are distinct, so at
		// most one branch can match, and the order of the chain affects only how many tests run.
		if (resId == R.drawable.emoji001) {
			emojiText = "[微笑]";
		} else if (resId == R.drawable.emoji002) {
			emojiText = "[撇嘴]";
		} else if (resId == R.drawable.emoji003) {
			emojiText = "[色]";
		} else if (resId == R.drawable.emoji004) {
			emojiText = "[发呆]";
		} else if (resId == R.drawable.emoji005) {
			emojiText = "[得意]";
		} else if (resId == R.drawable.emoji006) {
			emojiText = "[流泪]";
		} else if (resId == R.drawable.emoji007) {
			emojiText = "[害羞]";
		} else if (resId == R.drawable.emoji008) {
			emojiText = "[闭嘴]";
		} else if (resId == R.drawable.emoji009) {
			emojiText = "[睡]";
		} else if (resId == R.drawable.emoji010) {
			emojiText = "[大哭]";
		} else if (resId == R.drawable.emoji011) {
			emojiText = "[尴尬]";
		} else if (resId == R.drawable.emoji012) {
			emojiText = "[发怒]";
		} else if (resId == R.drawable.emoji013) {
			emojiText = "[调皮]";
		} else if (resId == R.drawable.emoji014) {
			emojiText = "[呲牙]";
		} else if (resId == R.drawable.emoji015) {
			emojiText = "[惊讶]";
		} else if (resId == R.drawable.emoji016) {
			emojiText = "[难过]";
		} else if (resId == R.drawable.emoji017) {
			emojiText = "[酷]";
		} else if (resId == R.drawable.emoji018) {
			emojiText = "[冷汗]";
		} else if (resId == R.drawable.emoji019) {
			emojiText = "[抓狂]";
		} else if (resId == R.drawable.emoji020) {
			// Page boundaries are not marked in this chain: emoji020 is the last emoji of page 1,
			// and emoji021 below starts page 2.
			emojiText = "[吐]";
		} else if (resId == R.drawable.emoji021) {
			emojiText = "[偷笑]";
		} else if (resId == R.drawable.emoji022) {
			emojiText = "[愉快]";
		} else if (resId == R.drawable.emoji023) {
			emojiText = "[白眼]";
		} else if (resId == R.drawable.emoji024) {
			emojiText = "[傲慢]";
		} else if (resId == R.drawable.emoji025) {
			emojiText = "[饥饿]";
		} else if (resId == R.drawable.emoji026) {
			emojiText = "[困]";
		} else if (resId == R.drawable.emoji027) {
			emojiText = "[惊恐]";
		} else if (resId == R.drawable.emoji028) {
			emojiText = "[流汗]";
		} else if (resId == R.drawable.emoji029) {
			emojiText = "[憨笑]";
		} else if (resId == R.drawable.emoji030) {
			emojiText = "[悠闲]";
		} else if (resId == R.drawable.emoji031) {
			emojiText = "[奋斗]";
		} else if (resId == R.drawable.emoji032) {
			emojiText = "[咒骂]";
		} else if (resId == R.drawable.emoji033) {
			emojiText = "[疑问]";
		} else if (resId == R.drawable.emoji034) {
			emojiText = "[嘘]";
		} else if (resId == R.drawable.emoji035) {
			emojiText = "[晕]";
		} else if (resId == R.drawable.emoji036) {
			emojiText = "[疯了]";
		} else if (resId == R.drawable.emoji037) {
			emojiText = "[衰]";
		} else if (resId == R.drawable.emoji038) {
			emojiText = "[骷髅]";
		} else if (resId == R.drawable.emoji039) {
			emojiText = "[敲打]";
		} else if (resId == R.drawable.emoji040) {
			emojiText = "[再见]";
		} else if (resId == R.drawable.emoji041) {
			emojiText = "[擦汗]";
		} else if (resId == R.drawable.emoji042) {
			emojiText = "[抠鼻]";
		} else if (resId == R.drawable.emoji043) {
			emojiText = "[鼓掌]";
		} else if (resId == R.drawable.emoji044) {
			emojiText = "[糗大了]";
		} else if (resId == R.drawable.emoji045) {
			emojiText = "[坏笑]";
		} else if (resId == R.drawable.emoji046) {
			emojiText = "[左哼哼]";
		} else if (resId == R.drawable.emoji047) {
			emojiText = "[右哼哼]";
		} else if (resId == R.drawable.emoji048) {
			emojiText = "[哈欠]";
		} else if (resId == R.drawable.emoji049) {
			emojiText = "[鄙视]";
		} else if (resId == R.drawable.emoji050) {
			emojiText = "[委屈]";
		} else if (resId == R.drawable.emoji051) {
			emojiText = "[快哭了]";
		} else if (resId == R.drawable.emoji052) {
			emojiText = "[阴险]";
		} else if (resId == R.drawable.emoji053) {
			emojiText = "[亲亲]";
		} else if (resId == R.drawable.emoji054) {
			emojiText = "[吓]";
		} else if (resId == R.drawable.emoji055) {
			emojiText = "[可怜]";
		} else if (resId == R.drawable.emoji056) {
			emojiText = "[菜刀]";
		} else if (resId == R.drawable.emoji057) {
			emojiText = "[西瓜]";
		} else if (resId == R.drawable.emoji058) {
			emojiText = "[啤酒]";
		} else if (resId == R.drawable.emoji059) {
			emojiText = "[篮球]";
		} else if (resId == R.drawable.emoji060) {
			emojiText = "[乒乓]";
		} else if (resId == R.drawable.emoji061) {
			emojiText = "[咖啡]";
		} else if (resId == R.drawable.emoji062) {
			emojiText = "[饭]";
		} else if (resId == R.drawable.emoji063) {
			emojiText = "[猪头]";
		} else if (resId == R.drawable.emoji064) {
			emojiText = "[玫瑰]";
		} else if (resId == R.drawable.emoji065) {
			emojiText = "[凋谢]";
		} else if (resId == R.drawable.emoji066) {
			emojiText = "[嘴唇]";
		} else if (resId == R.drawable.emoji067) {
			emojiText = "[爱心]";
		} else if (resId == R.drawable.emoji068) {
			emojiText = "[心碎]";
		} else if (resId == R.drawable.emoji069) {
			emojiText = "[蛋糕]";
		} else if (resId == R.drawable.emoji070) {
			emojiText = "[闪电]";
		} else if (resId == R.drawable.emoji071) {
			emojiText = "[炸弹]";
		} else if (resId == R.drawable.emoji072) {
			emojiText = "[刀]";
		} else if (resId == R.drawable.emoji073) {
			emojiText = "[足球]";
		} else if (resId == R.drawable.emoji074) {
			emojiText = "[瓢虫]";
		} else if (resId == R.drawable.emoji075) {
			emojiText = "[便便]";
		} else if (resId == R.drawable.emoji076) {
			emojiText = "[月亮]";
		} else if (resId == R.drawable.emoji077) {
			emojiText = "[太阳]";
		} else if (resId == R.drawable.emoji078) {
			emojiText = "[礼物]";
		} else if (resId == R.drawable.emoji079) {
			emojiText = "[拥抱]";
		} else if (resId == R.drawable.emoji080) {
			emojiText = "[强]";
		} else if (resId == R.drawable.emoji081) {
			emojiText = "[弱]";
		} else if (resId == R.drawable.emoji082) {
			emojiText = "[握手]";
		} else if (resId == R.drawable.emoji083) {
			emojiText = "[胜利]";
		} else if (resId == R.drawable.emoji084) {
			emojiText = "[抱拳]";
		} else if (resId == R.drawable.emoji085) {
			emojiText = "[勾引]";
		} else if (resId == R.drawable.emoji086) {
			emojiText = "[拳头]";
		} else if (resId == R.drawable.emoji087) {
			emojiText = "[差劲]";
		} else if (resId == R.drawable.emoji088) {
			emojiText = "[爱你]";
		} else if (resId == R.drawable.emoji089) {
			// Latin-letter tokens are stored in upper case here, and isEmojiText accepts only this
			// exact spelling.
			emojiText = "[NO]";
		} else if (resId == R.drawable.emoji090) {
			emojiText = "[OK]";
		} else if (resId == R.drawable.emoji091) {
			emojiText = "[双喜]";
		} else if (resId == R.drawable.emoji092) {
			emojiText = "[鞭炮]";
		} else if (resId == R.drawable.emoji093) {
			emojiText = "[灯笼]";
		} else if (resId == R.drawable.emoji094) {
			emojiText = "[发财]";
		} else if (resId == R.drawable.emoji095) {
			emojiText = "[K歌]";
		} else if (resId == R.drawable.emoji096) {
			emojiText = "[购物]";
		} else if (resId == R.drawable.emoji097) {
			emojiText = "[邮件]";
		} else if (resId == R.drawable.emoji098) {
			emojiText = "[帅]";
		} else if (resId == R.drawable.emoji099) {
			emojiText = "[喝彩]";
		} else if (resId == R.drawable.emoji100) {
			emojiText = "[祈祷]";
		} else if (resId == R.drawable.emoji101) {
			emojiText = "[爆筋]";
		} else if (resId == R.drawable.emoji102) {
			emojiText = "[棒棒糖]";
		} else if (resId == R.drawable.emoji103) {
			emojiText = "[喝奶]";
		} else if (resId == R.drawable.emoji104) {
			emojiText = "[下面]";
		} else if (resId == R.drawable.emoji105) {
			emojiText = "[香蕉]";
		} else if (resId == R.drawable.emoji106) {
			emojiText = "[飞机]";
		} else if (resId == R.drawable.emoji107) {
			emojiText = "[开车]";
		} else if (resId == R.drawable.emoji108) {
			emojiText = "[高铁左车头]";
		} else if (resId == R.drawable.emoji109) {
			emojiText = "[车厢]";
		} else if (resId == R.drawable.emoji110) {
			emojiText = "[高铁右车头]";
		} else if (resId == R.drawable.emoji111) {
			emojiText = "[多云]";
		} else if (resId == R.drawable.emoji112) {
			emojiText = "[下雨]";
		} else if (resId == R.drawable.emoji113) {
			emojiText = "[钞票]";
		} else if (resId == R.drawable.emoji114) {
			emojiText = "[熊猫]";
		} else if (resId == R.drawable.emoji115) {
			emojiText = "[灯泡]";
		} else if (resId == R.drawable.emoji116) {
			emojiText = "[风车]";
		} else if (resId == R.drawable.emoji117) {
			emojiText = "[闹钟]";
		} else if (resId == R.drawable.emoji118) {
			emojiText = "[打伞]";
		} else if (resId == R.drawable.emoji119) {
			emojiText = "[气球]";
		} else if (resId == R.drawable.emoji120) {
			emojiText = "[戒指]";
		} else if (resId == R.drawable.emoji121) {
			emojiText = "[沙发]";
		} else if (resId == R.drawable.emoji122) {
			emojiText = "[纸巾]";
		} else if (resId == R.drawable.emoji123) {
			emojiText = "[药]";
		} else if (resId == R.drawable.emoji124) {
			emojiText = "[手枪]";
		} else if (resId == R.drawable.emoji125) {
			// Last branch. An emoji added to a page needs a new branch here as well, or its ID
			// falls through and maps to "".
			emojiText = "[青蛙]";
		}
		// Holds the token set by the matched branch, or the initial "" when resId equaled none of
		// the 125 constants.
		return emojiText;
	}

    /**
     * Reports whether text is exactly one of the 125 bracketed tokens, testing equals against each
     * literal in the same order as the ID chain and returning true at the first match. The literal
     * is the receiver of equals, so a null text falls through to the final return false instead of
     * throwing. Matching is whole-string and case-sensitive: "[微笑]" is true, but "微笑", " [微笑]",
     * "[ok]" and "" are false, so the "" that getEmojiText returns for an unknown ID is never
     * accepted.
     */
    public static boolean isEmojiText(String text) {
        // Each test is one String.equals. A token near the end such as "[青蛙]" is found only after
        // 124 misses, and any input that is not a token runs all 125 tests before returning false.
        if ("[微笑]".equals(text)) {
            return true;
        } else if ("[撇嘴]".equals(text)) {
            return true;
        } else if ("[色]".equals(text)) {
            return true;
        } else if ("[发呆]".equals(text)) {
            return true;
        } else if ("[得意]".equals(text)) {
            return true;
        } else if ("[流泪]".equals(text)) {
            return true;
        } else if ("[害羞]".equals(text)) {
            return true;
        } else if ("[闭嘴]".equals(text)) {
            return true;
        } else if ("[睡]".equals(text)) {
            return true;
        } else if ("[大哭]".equals(text)) {
            return true;
        } else if ("[尴尬]".equals(text)) {
            return true;
        } else if ("[发怒]".equals(text)) {
            return true;
        } else if ("[调皮]".equals(text)) {
            return true;
        } else if ("[呲牙]".equals(text)) {
            return true;
        } else if ("[惊讶]".equals(text)) {
            return true;
        } else if ("[难过]".equals(text)) {
            return true;
        } else if ("[酷]".equals(text)) {
            return true;
        } else if ("[冷汗]".equals(text)) {
            return true;
        } else if ("[抓狂]".equals(text)) {
            return true;
        } else if ("[吐]".equals(text)) {
            return true;
        } else if ("[偷笑]".equals(text)) {
            return true;
        } else if ("[愉快]".equals(text)) {
            return true;
        } else if ("[白眼]".equals(text)) {
            return true;
        } else if ("[傲慢]".equals(text)) {
            return true;
        } else if ("[饥饿]".equals(text)) {
            return true;
        } else if ("[困]".equals(text)) {
            return true;
        } else if ("[惊恐]".equals(text)) {
            return true;
        } else if ("[流汗]".equals(text)) {
            return true;
        } else if ("[憨笑]".equals(text)) {
            return true;
        } else if ("[悠闲]".equals(text)) {
            return true;
        } else if ("[奋斗]".equals(text)) {
            return true;
        } else if ("[咒骂]".equals(text)) {
            return true;
        } else if ("[疑问]".equals(text)) {
            return true;
        } else if ("[嘘]".equals(text)) {
            return true;
        } else if ("[晕]".equals(text)) {
            return true;
        } else if ("[疯了]".equals(text)) {
            return true;
        } else if ("[衰]".equals(text)) {
            return true;
        } else if ("[骷髅]".equals(text)) {
            return true;
        } else if ("[敲打]".equals(text)) {
            return true;
        } else if ("[再见]".equals(text)) {
            return true;
        } else if ("[擦汗]".equals(text)) {
            return true;
        } else if ("[抠鼻]".equals(text)) {
            return true;
        } else if ("[鼓掌]".equals(text)) {
            return true;
        } else if ("[糗大了]".equals(text)) {
            return true;
        } else if ("[坏笑]".equals(text)) {
            return true;
        } else if ("[左哼哼]".equals(text)) {
            return true;
        } else if ("[右哼哼]".equals(text)) {
            return true;
        } else if ("[哈欠]".equals(text)) {
            return true;
        } else if ("[鄙视]".equals(text)) {
            return true;
        } else if ("[委屈]".equals(text)) {
            return true;
        } else if ("[快哭了]".equals(text)) {
            return true;
        } else if ("[阴险]".equals(text)) {
            return true;
        } else if ("[亲亲]".equals(text)) {
            return true;
        } else if ("[吓]".equals(text)) {
            return true;
        } else if ("[可怜]".equals(text)) {
            return true;
        } else if ("[菜刀]".equals(text)) {
            return true;
        } else if ("[西瓜]".equals(text)) {
            return true;
        } else if ("[啤酒]".equals(text)) {
            return true;
        } else if ("[篮球]".equals(text)) {
            return true;
        } else if ("[乒乓]".equals(text)) {
            return true;
        } else if ("[咖啡]".equals(text)) {
            return true;
        } else if ("[饭]".equals(text)) {
            return true;
        } else if ("[猪头]".equals(text)) {
            return true;
        } else if ("[玫瑰]".equals(text)) {
            return true;
        } else if ("[凋谢]".equals(text)) {
            return true;
        } else if ("[嘴唇]".equals(text)) {
            return true;
        } else if ("[爱心]".equals(text)) {
            return true;
        } else if ("[心碎]".equals(text)) {
            return true;
        } else if ("[蛋糕]".equals(text)) {
            return true;
        } else if ("[闪电]".equals(text)) {
            return true;
        } else if ("[炸弹]".equals(text)) {
            return true;
        } else if ("[刀]".equals(text)) {
            return true;
        } else if ("[足球]".equals(text)) {
            return true;
        } else if ("[瓢虫]".equals(text)) {
            return true;
        } else if ("[便便]".equals(text)) {
            return true;
        } else if ("[月亮]".equals(text)) {
            return true;
        } else if ("[太阳]".equals(text)) {
            return true;
        } else if ("[礼物]".equals(text)) {
            return true;
        } else if ("[拥抱]".equals(text)) {
            return true;
        } else if ("[强]".equals(text)) {
            return true;
        } else if ("[弱]".equals(text)) {
            return true;
        } else if ("[握手]".equals(text)) {
            return true;
        } else if ("[胜利]".equals(text)) {
            return true;
        } else if ("[抱拳]".equals(text)) {
            return true;
        } else if ("[勾引]".equals(text)) {
            return true;
        } else if ("[拳头]".equals(text)) {
            return true;
        } else if ("[差劲]".equals(text)) {
            return true;
        } else if ("[爱你]".equals(text)) {
            return true;
        } else if ("[NO]".equals(text)) {
            return true;
        } else if ("[OK]".equals(text)) {
            return true;
        } else if ("[双喜]".equals(text)) {
            return true;
        } else if ("[鞭炮]".equals(text)) {
            return true;
        } else if ("[灯笼]".equals(text)) {
            return true;
        } else if ("[发财]".equals(text)) {
            return true;
        } else if ("[K歌]".equals(text)) {
            return true;
        } else if ("[购物]".equals(text)) {
            return true;
        } else if ("[邮件]".equals(text)) {
            return true;
        } else if ("[帅]".equals(text)) {
            return true;
        } else if ("[喝彩]".equals(text)) {
            return true;
        } else if ("[祈祷]".equals(text)) {
            return true;
        } else if ("[爆筋]".equals(text)) {
            return true;
        } else if ("[棒棒糖]".equals(text)) {
            return true;
        } else if ("[喝奶]".equals(text)) {
            return true;
        } else if ("[下面]".equals(text)) {
            return true;
        } else if ("[香蕉]".equals(text)) {
            return true;
        } else if ("[飞机]".equals(text)) {
            return true;
        } else if ("[开车]".equals(text)) {
            return true;
        } else if ("[高铁左车头]".equals(text)) {
            return true;
        } else if ("[车厢]".equals(text)) {
            return true;
        } else if ("[高铁右车头]".equals(text)) {
            return true;
        } else if ("[多云]".equals(text)) {
            return true;
        } else if ("[下雨]".equals(text)) {
            return true;
        } else if ("[钞票]".equals(text)) {
            return true;
        } else if ("[熊猫]".equals(text)) {
            return true;
        } else if ("[灯泡]".equals(text)) {
            return true;
        } else if ("[风车]".equals(text)) {
            return true;
        } else if ("[闹钟]".equals(text)) {
            return true;
        } else if ("[打伞]".equals(text)) {
            return true;
        } else if ("[气球]".equals(text)) {
            return true;
        } else if ("[戒指]".equals(text)) {
            return true;
        } else if ("[沙发]".equals(text)) {
            return true;
        } else if ("[纸巾]".equals(text)) {
            return true;
        } else if ("[药]".equals(text)) {
            return true;
        } else if ("[手枪]".equals(text)) {
            return true;
        } else if ("[青蛙]".equals(text)) {
            // Final token. A token added to getEmojiText without a matching branch here would be
            // produced for an emoji yet rejected by this check.
            return true;
        }
        // Reached for null, for "" and for any string that equaled none of the literals above.
        return false;
    }
}
