/*
 * Describes one row of the call_tb table for ORMLite, where each annotated field becomes a column
 * and the getters and setters give app code access to them. SecretaryOpenDBHelper creates the
 * table in onCreate and hands out a Dao<CallTB, Long> for it. OrmliteDatabaseConfigUtil writes
 * this class's field setup into the raw ormlite_config file that the helper loads.
 */
package com.elvator.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "call_tb")
public class CallTB {

	/**
	 * Assigned by the database when a row is created through the DAO; it is a long so it matches
	 * the Long key type of the helper's DAO.
	 */
	@DatabaseField(generatedId = true)
	private long Id;

	@DatabaseField
	private String ContactNumber;

	@DatabaseField
	private String ContactName;

	@DatabaseField
	private Date ActivityDateTime;

	@DatabaseField
	private Integer SchedulingStatus;

	@DatabaseField
	private Date CreatedOn;

	@DatabaseField(canBeNull = true)
	private Date LastUpdatedOn;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		this.Id = id;
	}

	public String getContactNumber() {
		return ContactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.ContactNumber = contactNumber;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		this.ContactName = contactName;
	}

	public Date getActivityDateTime() {
		return ActivityDateTime;
	}

	public void setActivityDateTime(Date activityDateTime) {
		this.ActivityDateTime = activityDateTime;
	}

	public Integer getSchedulingStatus() {
		return SchedulingStatus;
	}

	public void setSchedulingStatus(Integer schedulingStatus) {
		this.SchedulingStatus = schedulingStatus;
	}

	public Date getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.CreatedOn = createdOn;
	}

	public Date getLastUpdatedOn() {
		return LastUpdatedOn;
	}

	public void setLastUpdatedOn(Date lastUpdatedOn) {
		this.LastUpdatedOn = lastUpdatedOn;
	}

}
