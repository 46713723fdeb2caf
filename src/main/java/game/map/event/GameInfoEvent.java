/*
 * Event holding one GameInfoVo; GameListFragment uses it to replace the game with the same id.
 */
package game.map.event;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;

public class GameInfoEvent {
    public GameInfoVo gameInfo;

    public GameInfoEvent(GameInfoVo gameInfo){
        this.gameInfo = gameInfo;
    }

    public GameInfoVo getGameInfo() {
        return gameInfo;
    }
}
