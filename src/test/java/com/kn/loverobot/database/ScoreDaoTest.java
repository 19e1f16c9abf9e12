/*
 * Runs the SQLite score and board DAOs through save, getAll, getById and delete, checking the
 * TransactionCommandAck of each call. Both tests expect to start on an empty table, because an
 * empty read is expected to fail. Both rely on save filling in the id of the DTO it is given.
 */
package com.kn.loverobot.database;

import com.kn.libsupport.database.transaction.TransactionCommandAck;
import com.kn.loverobot.database.access.sqlite.SqliteSaveBoardDao;
import com.kn.loverobot.database.access.sqlite.SqliteSaveScoreDao;
import com.kn.loverobot.dto.SaveBoardDto;
import com.kn.loverobot.dto.SaveScoreDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The score and board DAOs on DatabaseHelper's SQLite file, in the manifest's LoveRobotGameApp.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreDaoTest {

	@Test
	public void scoresSaveListTopTenGetAndDelete() {
		SqliteSaveScoreDao dao = new SqliteSaveScoreDao();
		// An empty score table reads as a failed ack, not as a successful empty list.
		assertFalse(dao.getAll().isSuccess);
		// There are twelve scores, so getAll must drop the two lowest, 5 and 10, to keep ten.
		int[] scores = {30, 120, 5, 80, 200, 60, 10, 150, 90, 40, 110, 70};
		for (int i = 0; i < scores.length; i++) {
			assertTrue(dao.save(new SaveScoreDto("p" + i, scores[i], i * 10)).isSuccess);
		}

		TransactionCommandAck all = dao.getAll();
		assertTrue(all.isSuccess);
		List<SaveScoreDto> top = (List<SaveScoreDto>) all.returnValue;
		assertEquals(10, top.size());
		int[] expected = {200, 150, 120, 110, 90, 80, 70, 60, 40, 30};
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], top.get(i).getScore());
		}

		// The score 200 was saved at index 4, so its row carries the name p4 and the time 4 * 10 =
		// 40.
		SaveScoreDto best = top.get(0);
		SaveScoreDto byId = (SaveScoreDto) dao.getById(best.getId()).returnValue;
		assertEquals("p4", byId.getNameUser());
		assertEquals(40, byId.getTime());

		assertTrue(dao.delete(best).isSuccess);
		assertFalse(dao.getById(best.getId()).isSuccess);
		// With 200 deleted, the next best score, 150, now leads the list.
		assertEquals(150, ((List<SaveScoreDto>) dao.getAll().returnValue).get(0).getScore());
	}

	@Test
	public void boardRowKeepsItsScore() {
		SqliteSaveScoreDao scoreDao = new SqliteSaveScoreDao();
		SqliteSaveBoardDao boardDao = new SqliteSaveBoardDao();
		SaveScoreDto score = new SaveScoreDto("Mika", 77, 3725);
		scoreDao.save(score);
		SaveBoardDto board = new SaveBoardDto(score, "1,2,3");
		assertTrue(boardDao.save(board).isSuccess);

		List<SaveBoardDto> boards = (List<SaveBoardDto>) boardDao.getAll().returnValue;
		assertEquals(1, boards.size());
		SaveBoardDto read = (SaveBoardDto) boardDao.getById(board.getId()).returnValue;
		assertEquals("1,2,3", read.getValue());
		// The board keeps a link to its score row, so the id read back must match the score saved
		// above.
		assertEquals(score.getId(), read.getScore().getId());
		SaveScoreDto linked = (SaveScoreDto) scoreDao.getById(read.getScore().getId()).returnValue;
		assertEquals("Mika", linked.getNameUser());

		assertTrue(boardDao.delete(read).isSuccess);
		// Deleting the only board leaves the table empty, which again reads as a failed ack.
		assertFalse(boardDao.getAll().isSuccess);
	}
}
