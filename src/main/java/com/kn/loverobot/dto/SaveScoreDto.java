package com.kn.loverobot.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "score")
public class SaveScoreDto {
	
	/**
	 * Assigned by ORMLite on insert; it stays 0 on an object not yet saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	@DatabaseField
	private String name;
	
	/**
	 * SqliteSaveScoreDao orders by this column name.
	 */
	@DatabaseField
	private int score;
	
	/**
	 * Play time in seconds; LoadAdapter shows it as h:mm:ss.
	 */
	@DatabaseField
	private int time;
	
	/**
	 * No-argument constructor, needed by ORMLite to build rows read from the table.
	 */
	public SaveScoreDto(){
		
	}
	
	/**
	 * time is in seconds, so 3725 is shown as 1:02:05.
	 */
	public SaveScoreDto(String name, int score, int time){
		this.name = name;
		this.score = score;
		this.time = time;
	}
	
	public int getId() {
		return id;
	}

	public String getNameUser() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public int getTime() {
		return time;
	}

}
