/*
 * Data-access contract for SaveScoreDto records keyed by an Integer id.
 */
package com.kn.loverobot.database.access;

import com.kn.loverobot.dto.SaveScoreDto;

public interface ISaveScoreDAO extends IBaseDAO<SaveScoreDto, Integer> {
}
