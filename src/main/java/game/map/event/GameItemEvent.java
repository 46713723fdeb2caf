/*
 * Event holding a single GameItemVo, set in the constructor and read through getGameItem.
 */
package game.map.event;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

public class GameItemEvent {
    public GameItemVo gameItem;

    public GameItemEvent(GameItemVo gameItem){
        this.gameItem = gameItem;
    }

    public GameItemVo getGameItem() {
        return gameItem;
    }
}
