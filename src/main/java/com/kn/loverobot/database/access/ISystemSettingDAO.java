/*
 * Data-access contract for SystemSettingDto records keyed by an Integer id.
 */
package com.kn.loverobot.database.access;

import com.kn.loverobot.dto.SystemSettingDto;

public interface ISystemSettingDAO extends IBaseDAO<SystemSettingDto, Integer> {
}
