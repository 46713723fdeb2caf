/*
 * Pairs a game id and a quest id; both public fields are set in the constructor and read through
 * getters.
 */
package game.map.event;

/**
 * 闯关切换事件：从结果页回到地图时，指明要重新加载的游戏和关卡。
 */
public class GameSwitchEvent {

    public String gameId;

    public String questId;

    public GameSwitchEvent(String gameId, String questId) {
        this.gameId = gameId;
        this.questId = questId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getQuestId() {
        return questId;
    }
}
