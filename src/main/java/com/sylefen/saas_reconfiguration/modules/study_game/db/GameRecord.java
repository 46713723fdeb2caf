/*
 * Maps one row of the t_game_record table through the LiteOrm annotations, recording a user, a
 * large stage id and a small stage id. The database fills the primary key by auto increment. The
 * constructor sets the three string columns, and the setters can change them later.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 闯关
 */
@Table("t_game_record")
public class GameRecord implements Serializable {

    /**
     * The id keeps its default of 0 in a new instance; under AUTO_INCREMENT the stored value is
     * chosen by the database.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    public long   id;
    /**
     * 用户ID
     */
    @Column("_userId")
    public String userId;
    /**
     * 大关ID
     */
    @Column("_gameId")
    public String gameId;
    /**
     * 小关ID
     */
    @Column("_passId")
    public String passId;

    /**
     * The arguments come in the order user, small stage, large stage, which is not the field
     * order, so passId must be passed second.
     */
    public GameRecord(String userId, String passId, String gameId) {
        this.userId = userId;
        this.gameId = gameId;
        this.passId = passId;
    }

    public String getGameId() {
        return gameId;
    }

    public long getId() {
        return id;
    }

    public String getPassId() {
        return passId;
    }

    public String getUserId() {
        return userId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
