/*
 * Describes one import conversion task: its ID, type, expiry, status and message. It may also hold
 * a nested task carrying the volume-import or instance-import details. The constructor chosen sets
 * the type label: a generic one takes the type as given, one uses UNKNOWN_TASK_TYPE, and the two
 * task-specific ones set IMPORTVOLUME or IMPORTINSTANCE. With the constructors shown, at most one
 * of the two nested tasks is non-null, and its kind matches taskType.
 */
package com.amazon.aes.webservices.client;

public class ConversionTaskDescription {
	
	public static final String UNKNOWN_TASK_TYPE = "UnknownImport";
	public static final String IMPORTVOLUME = "ImportVolume";
	public static final String IMPORTINSTANCE = "ImportInstance";
	
	private final String taskId;
	private final String taskType;
	private final String expirationTime;
	private final String status;
	private final String statusMessage;
	/**
	 * Not final because the task-specific constructors assign these again after the delegated
	 * constructor has set them to null. A final field cannot be assigned twice.
	 */
	private ImportVolumeConversionTask importVolumeConversionTask;
	private ImportInstanceConversionTask importInstanceConversionTask;

	/**
	 * Takes any type string and leaves both nested tasks null.
	 */
	public ConversionTaskDescription(
								   String taskId,
								   String taskType,
								   String expirationTime,
								   String status,
								   String statusMessage){
		this.taskId = taskId;
		this.taskType = taskType;
		this.expirationTime = expirationTime;
		this.status = status;
		this.statusMessage = statusMessage;
		this.importVolumeConversionTask = null;
		this.importInstanceConversionTask = null;
	}
										
	/**
	 * For a task whose kind is not known; taskType is set to UNKNOWN_TASK_TYPE.
	 */
	public ConversionTaskDescription(
			String taskId,
			String expirationTime,
			String status,
			String statusMessage){		
		this.taskId = taskId;
		this.taskType = UNKNOWN_TASK_TYPE;
		this.expirationTime = expirationTime;
		this.status = status;
		this.statusMessage = statusMessage;
		this.importVolumeConversionTask = null;
		this.importInstanceConversionTask = null;
	}
	
	/**
	 * An ImportInstanceVolumeDetail argument also binds here, because that class extends
	 * ImportVolumeConversionTask.
	 */
	public ConversionTaskDescription(
			String taskId,
			String expirationTime,
			String status,
			String statusMessage,
			ImportVolumeConversionTask importVolumeConversionTask){
		// Delegates first so that every common field is set, then overwrites the null volume task.
		this(taskId, IMPORTVOLUME, expirationTime, status, statusMessage);
		this.importVolumeConversionTask = importVolumeConversionTask;
	}
	
	public ConversionTaskDescription(
			String taskId,
			String expirationTime,
			String status,
			String statusMessage,
			ImportInstanceConversionTask importInstanceConversionTask){
		// Same pattern as the volume case: delegate with IMPORTINSTANCE, then store the instance
		// task.
		this(taskId, IMPORTINSTANCE, expirationTime, status, statusMessage);
		this.importInstanceConversionTask = importInstanceConversionTask;
	}

	public String getTaskId(){
		return this.taskId;
	}
	
	public String getTaskType(){
		return this.taskType;
	}

	public String getExpirationTime(){
		return this.expirationTime;
	}

	public String getStatus(){
		return this.status;
	}
	
	public String getStatusMessage() {
		return this.statusMessage;
	}

	public ImportVolumeConversionTask getImportVolumeConversionTask(){
		return this.importVolumeConversionTask;
	}

	public ImportInstanceConversionTask getImportInstanceConversionTask(){
		return this.importInstanceConversionTask;
	}
}
