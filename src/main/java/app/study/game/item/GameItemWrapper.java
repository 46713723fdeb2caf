/*
 * Holds a game item together with a display text and a selected flag, all as public mutable
 * fields; the constructor fills all three, and only the item has a setter.
 */
package app.study.game.item;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

public class GameItemWrapper {
    public GameItemVo item;
    public String text;
    public boolean selected;

    public GameItemWrapper(GameItemVo item, boolean selected, String text) {
        this.item = item;
        this.selected = selected;
        this.text = text;
    }

    public GameItemVo getItem() {
        return item;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setItem(GameItemVo item) {
        this.item = item;
    }
}
