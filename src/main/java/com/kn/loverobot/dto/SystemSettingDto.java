package com.kn.loverobot.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The system setting table that DatabaseHelper creates; no setting is stored in it yet.
 */
@DatabaseTable(tableName = "system_setting")
public class SystemSettingDto {
	
	/**
	 * The table's only column; ORMLite assigns it when a row is inserted.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * No-argument constructor, needed by ORMLite to build rows read from the table.
	 */
	public SystemSettingDto(){
		
	}

}
