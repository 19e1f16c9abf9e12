/*
 * Data-access contract for SaveBoardDto records keyed by an Integer id.
 */
package com.kn.loverobot.database.access;

import com.kn.loverobot.dto.SaveBoardDto;

public interface ISaveBoardDAO extends IBaseDAO<SaveBoardDto, Integer> {
}
