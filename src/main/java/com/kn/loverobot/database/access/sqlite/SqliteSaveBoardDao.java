/*
 * Stores and reads SaveBoardDto rows through an ORMLite Dao obtained from the inherited dbHelper.
 * save, delete, getAll and getById each wrap their result in a new TransactionCommandAck.
 * isSuccess is set true only when the operation completes, and lookups put the found rows or
 * entity in returnValue. Errors are caught rather than thrown.
 */
package com.kn.loverobot.database.access.sqlite;

import com.j256.ormlite.dao.Dao;
import com.kn.libsupport.database.transaction.TransactionCommandAck;
import com.kn.loverobot.database.access.ISaveBoardDAO;
import com.kn.loverobot.dto.SaveBoardDto;

import java.sql.SQLException;
import java.util.List;

public class SqliteSaveBoardDao extends SqliteBaseDAO implements ISaveBoardDAO {

    Dao<SaveBoardDto, Integer> dao;

    public SqliteSaveBoardDao() {
        // If getDao fails, the error is only printed and dao stays null. save, delete and getAll
        // then throw NullPointerException, while getById reports it in message.
        try {
            dao = dbHelper.getDao(SaveBoardDto.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public TransactionCommandAck save(SaveBoardDto saveBoardDto) {
        TransactionCommandAck transactionCommandAck = new TransactionCommandAck();

        try {
            // create inserts a new row; a failure sets isSuccess false.
            dao.create(saveBoardDto);
            transactionCommandAck.isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
            transactionCommandAck.isSuccess = false;
        }

        return transactionCommandAck;
    }

    @Override
    public TransactionCommandAck delete(SaveBoardDto saveBoardDto) {
        TransactionCommandAck transactionCommandAck = new TransactionCommandAck();

        try {
            dao.delete(saveBoardDto);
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

        try {
            List<SaveBoardDto> lst = dao.queryForAll();
            // An empty table, like an error, leaves isSuccess not set true and returnValue unset,
            // so callers must check isSuccess first.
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
            // queryForId returns null when no row has this id. That case is reported through
            // message rather than as an error.
            SaveBoardDto dto = dao.queryForId(id);
            if (dto != null) {
                transactionCommandAck.isSuccess = true;
                transactionCommandAck.returnValue = dto;
            }
            else {
                transactionCommandAck.message = "Can't found message";
            }
        }catch (Exception ex){
            transactionCommandAck.message = ex.getMessage();
        }

        return transactionCommandAck;
    }

    @Override
    public void close() {

    }

}
