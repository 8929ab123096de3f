package com.amazon.aes.webservices.client.volumeStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * VolumeStatusDescription
 * Status of a single volume.
 * 
 * volumeId (String)	The volume's ID.
 * availabilityZone (String)	The Availability Zone of that volume.
 * volumeStatus {@link VolumeStatus}	The status/details of the volume.
 * eventSet (List of {@link EventSet})	Events associated with the volume.
 * actionSet (List of {@link ActionSet})	Actions associated with the volume.
 *
 * appear in:
 * 	{@link VolumeStatusContainer}
 */
public class VolumeStatusDescription {
	
	public String volumeId;
	public String availabilityZone;
	public VolumeStatus volumeStatus;
	public List<EventSet> eventSet;
	public List<ActionSet> actionSet;

	/**
	 * Constructor
	 */
	public VolumeStatusDescription() {
		
		// Only this constructor creates the lists, so after it addEvent and addAction always have
		// a list to append to.
		eventSet = new ArrayList<EventSet>();
		actionSet = new ArrayList<ActionSet>();

		
	}
	
	/**
	 * Constructor
	 * 
	 * @param volumeId
	 * @param availabilityZone
	 * @param volumeStatus
	 * @param eventSet
	 * @param actionSet
	 */
	public VolumeStatusDescription(String volumeId, String availabilityZone,
			VolumeStatus volumeStatus, List<EventSet> eventSet, List<ActionSet> actionSet) {
		super();
		this.volumeId = volumeId;
		this.availabilityZone = availabilityZone;
		this.volumeStatus = volumeStatus;
		// The given lists are used directly: adding appends to the caller's list, throws
		// NullPointerException if it is null, and UnsupportedOperationException if it is
		// unmodifiable.
		this.eventSet = eventSet;
		this.actionSet = actionSet;
	}


	/**
	 * Method to add events to the event list
	 * 
	 * @param event
	 */
	public void addEvent(EventSet event) {
		eventSet.add(event);	
	}
	
	/**
	 * Method to add actions to the action list
	 * 
	 * @param action
	 */
	public void addAction(ActionSet action) {
		actionSet.add(action);	
	}
	
	@Override
	public String toString() {
		// EventSet and ActionSet do not override toString, so their entries print as class name
		// and hash code.
		return "VolumeStatusDescription [volumeId=" + volumeId
				+ ", availabilityZone=" + availabilityZone + ", volumeStatus="
				+ volumeStatus + ", eventSet=" + eventSet + ", actionSet="
				+ actionSet + "]";
	}

}
