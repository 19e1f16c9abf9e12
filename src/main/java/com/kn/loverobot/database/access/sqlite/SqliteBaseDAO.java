package com.kn.loverobot.database.access.sqlite;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.database.helper.DatabaseHelper;

/**
 * Base of the SQLite DAOs: each DAO gets its own helper on the application's database.
 */
public abstract class SqliteBaseDAO {

    /**
     * Protected so the DAO subclasses query through it; every DAO opens its own helper.
     */
    protected DatabaseHelper dbHelper;

    public SqliteBaseDAO() {
        // Needs LoveRobotGameApp.onCreate to have run (getContext reads its instance).
        dbHelper = new DatabaseHelper(LoveRobotGameApp.getContext());
    }
}
