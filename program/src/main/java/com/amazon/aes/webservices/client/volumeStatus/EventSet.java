package com.amazon.aes.webservices.client.volumeStatus;

import java.util.Calendar;

public class EventSet {
	
	/**
	 * Attributes
	 */
    private String eventType;
    private String description;
    private Calendar notBefore;
    private Calendar notAfter;
    private String eventId;

    

    /**
     * Constructor
     * 
     * @param eventType
     * @param eventId
     * @param description
     * @param notBefore
     * @param notAfter
     */
    public EventSet(String eventType, String eventId, String description, Calendar notBefore, Calendar notAfter) {
        // Arguments run eventType, eventId, description, then the two Calendars; the three Strings
        // can be swapped without any compile error.
        super();
        this.eventType = eventType;
        this.eventId = eventId;
        this.description = description;
        // Both Calendars are kept by reference, so changing one outside changes what the getters
        // return. Nothing here requires notBefore to precede notAfter.
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    

    /**
     * Get the event type
     * 
     * @return
     */
    public String getEventType() {
        return eventType;
    }



    /**
     * Get the event id
     * 
     * @return
     */
    public String getEventId() {
        return eventId;
    }



    /**
     * Get the event description
     * 
     * @return
     */
    public String getDescription() {
        return description;
    }



    /**
     * Get the not before date of the event
     * 
     * @return
     */
    public Calendar getNotBefore() {
        return notBefore;
    }



    /**
     * Get the not after date of the event
     * 
     * @return
     */
    public Calendar getNotAfter() {
        return notAfter;
    }

}
