package com.amazon.aes.webservices.client.volumeStatus;

/**
 * Holds values only; nothing can change them after construction.
 */
public class ActionSet {

	/**
	 * Attributes
	 */
	private String code;
	private String description;
	private String eventId;
	private String eventType;


	/**
	 * Constructor
	 * 
	 * @param code
	 * @param eventId
	 * @param description
	 * @param eventType
	 */
	public ActionSet(String code, String eventId, String description, String eventType) {
		// Arguments run code, eventId, description, eventType, not in field order; all four are
		// Strings, so a swapped pair still compiles.
		super();
		this.code = code;
		this.eventId = eventId;
		this.description = description;
		this.eventType = eventType;
	}


	/**
	 * Get the action code
	 * 
	 * @return
	 */
	public String getCode() {
		return code;
	}


	/**
	 * Get the event id of the action item
	 * 
	 * @return
	 */
	public String getEventId() {
		return eventId;
	}


	/**
	 * Get the action description
	 * 
	 * @return
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * Get the event type of the action item
	 * 
	 * @return
	 */
	public String getEventType() {
		return eventType;
	}

}
