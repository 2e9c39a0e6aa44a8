/*
 * Holds the app's settings as a row of settings_tb: the user's and the secretary's names and
 * genders, the auto-reply switches and message, the selected mode, whether to mention the
 * secretary, and creation and update times. SecretaryOpenDBHelper inserts the starting row through
 * the full constructor when the database is created, and the row is read and updated through its
 * Dao<SettingsTB, Long>. ORMLite builds objects read from the table through the no-argument
 * constructor.
 */
package com.elvator.databases;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "settings_tb")
public class SettingsTB {

	@DatabaseField(generatedId = true)
	private long Id;

	@DatabaseField(canBeNull = true)
	private String UserName;

	/**
	 * Holds a Keys gender constant; the starting row stores Keys.MALE here and Keys.FEMALE in
	 * SecretaryGender.
	 */
	@DatabaseField
	private Integer Gender;

	@DatabaseField(canBeNull = true)
	private String SecretaryName;

	@DatabaseField
	private Integer SecretaryGender;

	/**
	 * The three auto-reply switches and MentionSecretary are Boolean wrappers. The starting row
	 * sets them to false, but an object from the no-argument constructor holds null, and unboxing
	 * that into a boolean throws NullPointerException.
	 */
	@DatabaseField
	private Boolean AutoReplyEnabled;

	@DatabaseField
	private Boolean AutoReplyOnMissCall;

	@DatabaseField
	private Boolean AutoReplyOnSMS;

	/**
	 * Holds a Keys constant; the starting row uses Keys.NONE.
	 */
	@DatabaseField
	private Integer SelectedMode;

	@DatabaseField
	private Boolean MentionSecretary;

	@DatabaseField
	private Date CreatedOn;

	/**
	 * Left null in the starting row, while CreatedOn gets the time of creation.
	 */
	@DatabaseField(canBeNull = true)
	private Date LastUpdatedOn;

	@DatabaseField(canBeNull = true)
	private String AutoReplyMessage;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		this.Id = id;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public Integer getGender() {
		return Gender;
	}

	public void setGender(Integer gender) {
		this.Gender = gender;
	}

	public String getSecretaryName() {
		return SecretaryName;
	}

	public void setSecretaryName(String secretaryName) {
		this.SecretaryName = secretaryName;
	}

	public Integer getSecretaryGender() {
		return SecretaryGender;
	}

	public void setSecretaryGender(Integer secretaryGender) {
		this.SecretaryGender = secretaryGender;
	}

	public Boolean getAutoReplyEnabled() {
		return AutoReplyEnabled;
	}

	public void setAutoReplyEnabled(Boolean autoReplyEnabled) {
		this.AutoReplyEnabled = autoReplyEnabled;
	}

	public Boolean getAutoReplyOnMissCall() {
		return AutoReplyOnMissCall;
	}

	public void setAutoReplyOnMissCall(Boolean autoReplyOnMissCall) {
		this.AutoReplyOnMissCall = autoReplyOnMissCall;
	}

	public Boolean getAutoReplyOnSMS() {
		return AutoReplyOnSMS;
	}

	public void setAutoReplyOnSMS(Boolean autoReplyOnSMS) {
		this.AutoReplyOnSMS = autoReplyOnSMS;
	}

	public Integer getSelectedMode() {
		return SelectedMode;
	}

	public void setSelectedMode(Integer selectedMode) {
		this.SelectedMode = selectedMode;
	}

	public Boolean getMentionSecretary() {
		return MentionSecretary;
	}

	public void setMentionSecretary(Boolean mentionSecretary) {
		this.MentionSecretary = mentionSecretary;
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

	/**
	 * ORMLite needs this constructor to build an object for each row it reads; it leaves every
	 * object field null and the id at 0.
	 */
	public SettingsTB() {
	}

	/**
	 * Sets every column at once; the starting row passes 0 as the id.
	 */
	public SettingsTB(long id, String userName, Integer gender,
			String secretaryName, Integer secretaryGender,
			Boolean autoReplyEnabled, Boolean autoReplyOnMissCall,
			Boolean autoReplyOnSMS, Integer selectedMode,
			Boolean mentionSecretary, Date createdOn, Date lastUpdatedOn,
			String autoReplyMessage) {
		super();
		this.Id = id;
		this.UserName = userName;
		this.Gender = gender;
		this.SecretaryName = secretaryName;
		this.SecretaryGender = secretaryGender;
		this.AutoReplyEnabled = autoReplyEnabled;
		this.AutoReplyOnMissCall = autoReplyOnMissCall;
		this.AutoReplyOnSMS = autoReplyOnSMS;
		this.SelectedMode = selectedMode;
		this.MentionSecretary = mentionSecretary;
		this.CreatedOn = createdOn;
		this.LastUpdatedOn = lastUpdatedOn;
		this.AutoReplyMessage = autoReplyMessage;
	}

	public String getAutoReplyMessage() {
		return AutoReplyMessage;
	}

	public void setAutoReplyMessage(String autoReplyMessage) {
		AutoReplyMessage = autoReplyMessage;
	}

}
