/*
 * Maps a PK level number to its large icon drawable. Levels 1 to 6 each get their own icon, and
 * any other value, including 0 or a negative, falls back to the level-1 icon. UpgradeDialog uses
 * the result as the fallback image for the remote level icon.
 */
package d.j.a.e.o.level;

import com.sylefen.manager_jinka.R;

/**
 * PK 等级 icons
 */
public class LevelIcons {

    public static int iconForLevel(int level) {
        if (level == 1) {
            return R.drawable.v4_pic_answer_icon_lv1_big;
        } else if (level == 2) {
            return R.drawable.v4_pic_answer_icon_lv2_big;
        } else if (level == 3) {
            return R.drawable.v4_pic_answer_icon_lv3_big;
        } else if (level == 4) {
            return R.drawable.v4_pic_answer_icon_lv4_big;
        } else if (level == 5) {
            return R.drawable.v4_pic_answer_icon_lv5_big;
        } else if (level == 6) {
            return R.drawable.v4_pic_answer_icon_lv6_big;
        } else {
            return R.drawable.v4_pic_answer_icon_lv1_big;
        }
    }
}
