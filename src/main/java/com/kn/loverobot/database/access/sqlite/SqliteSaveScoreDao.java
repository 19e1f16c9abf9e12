/*
 * Same ORMLite-backed pattern for SaveScoreDto rows, except that getAll returns the top scores
 * instead of the whole table. Results come back in TransactionCommandAck objects with isSuccess
 * set true only when the operation completes. Errors are caught rather than thrown.
 */
package com.kn.loverobot.database.access.sqlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.kn.libsupport.database.transaction.TransactionCommandAck;
import com.kn.loverobot.database.access.ISaveScoreDAO;
import com.kn.loverobot.dto.SaveScoreDto;

import java.sql.SQLException;
import java.util.List;

public class SqliteSaveScoreDao extends SqliteBaseDAO implements ISaveScoreDAO {
    Dao<SaveScoreDto, Integer> dao;

    public SqliteSaveScoreDao() {
        // If getDao fails, dao stays null. save, delete and getAll then throw
        // NullPointerException, while getById records it in message.
        try {
            dao = dbHelper.getDao(SaveScoreDto.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void close() {

    }

    @Override
    public TransactionCommandAck save(SaveScoreDto saveScoreDto) {
        TransactionCommandAck transactionCommandAck = new TransactionCommandAck();

        try {
            dao.create(saveScoreDto);
            transactionCommandAck.isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
            transactionCommandAck.isSuccess = false;
        }

        return transactionCommandAck;
    }

    @Override
    public TransactionCommandAck delete(SaveScoreDto saveScoreDto) {
        TransactionCommandAck transactionCommandAck = new TransactionCommandAck();

        try {
            dao.delete(saveScoreDto);
            transactionCommandAck.isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
            transactionCommandAck.isSuccess = false;
        }

        return transactionCommandAck;
    }

    @Override
    public TransactionCommandAck deleteById(Integer integer) {
        return null;
    }

    @Override
    public TransactionCommandAck getAll() {
        TransactionCommandAck transactionCommandAck = new TransactionCommandAck();
        // queryBuilder is called outside the try, so a null dao throws here instead of being
        // caught.
        QueryBuilder<SaveScoreDto, Integer> qb = dao.queryBuilder();
        try {
            // Sorted descending by the "score" column and capped at 10 rows, so the list holds the
            // ten highest scores, highest first.
            qb.orderBy("score", false);
            qb.limit(10L);

            List<SaveScoreDto> lst = qb.query();
            // No rows leaves isSuccess not set true and returnValue unset.
            if (lst.size() > 0) {
                transactionCommandAck.returnValue = lst;
                transactionCommandAck.isSuccess = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return transactionCommandAck;
    }

    @Override
    public TransactionCommandAck getById(Integer id) {
        TransactionCommandAck transactionCommandAck = new TransactionCommandAck();
        try {
            // A missing id yields null and a message, not an error; the message of any exception
            // is captured too.
            SaveScoreDto dto = dao.queryForId(id);
            if (dto != null) {
                transactionCommandAck.isSuccess = true;
                transactionCommandAck.returnValue = dto;
            } else {
                transactionCommandAck.message = "Can't found message";
            }
        } catch (Exception ex) {
            transactionCommandAck.message = ex.getMessage();
        }

        return transactionCommandAck;
    }
}
