/*
 * Describes one row of sms_tb for ORMLite: the contact the message is with, its text, when it
 * happened, its type, whether it was sent, and when the row was created and last changed.
 * SecretaryOpenDBHelper creates the table and hands out its DAO.
 */
package com.elvator.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "sms_tb")
public class SmsTB {

	/**
	 * Assigned by the database when a row is created; unlike the other entities, this id is an
	 * int.
	 */
	@DatabaseField(generatedId = true)
	private int Id;

	@DatabaseField
	private String ContactNumber;

	@DatabaseField
	private String ContactName;

	@DatabaseField
	private String Message;

	@DatabaseField
	private Date ActivityDateTime;

	@DatabaseField
	private Integer SMSType;

	/**
	 * A primitive, so it is never null, and a new object counts as not sent until setSent(true) is
	 * called.
	 */
	@DatabaseField
	private boolean IsSent;

	@DatabaseField
	private Date CreatedOn;

	@DatabaseField(canBeNull = true)
	private Date LastUpdatedOn;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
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

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public Date getActivityDateTime() {
		return ActivityDateTime;
	}

	public void setActivityDateTime(Date activityDateTime) {
		this.ActivityDateTime = activityDateTime;
	}

	public Integer getSMSType() {
		return SMSType;
	}

	public void setSMSType(Integer SMSType) {
		this.SMSType = SMSType;
	}

	public boolean isSent() {
		return IsSent;
	}

	public void setSent(boolean isSent) {
		this.IsSent = isSent;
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
