/*
 * ORMLite-mapped row of the "board" table: a stored board value string linked to one score row
 * through a foreign column that holds that score's id.
 */
package com.kn.loverobot.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "board")
public class SaveBoardDto {
	static final String TABLE_NAME = "board";
	
	/**
	 * The database assigns this on insert, and it stays 0 on an unsaved instance.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * Only the referenced score's id is stored, and a queried object's score carries just that id
	 * unless it is refreshed.
	 */
	@DatabaseField(foreign = true)
	private SaveScoreDto score;
	
	@DatabaseField
	private String valueBoard;
	
	/**
	 * ORMLite needs this no-argument constructor to build instances from query results.
	 */
	public SaveBoardDto(){
		
	}
	
	public SaveBoardDto(SaveScoreDto score, String value){
		this.score = score;
		this.valueBoard = value;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public SaveScoreDto getScore() {
		return score;
	}

	public void setScore(SaveScoreDto score) {
		this.score = score;
	}

	public String getValue() {
		return valueBoard;
	}

	public void setValue(String value) {
		this.valueBoard = value;
	}

}
