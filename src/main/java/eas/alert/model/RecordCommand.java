/*
 * Serializable recording settings: an initial delay, a duration and the directory type for the
 * exported video. Each field has a default that holds until its setter is called.
 */
package eas.alert.model;

import java.io.Serializable;

import com.symerel.eassimulator.recording.ExportDirectoryType;

public class RecordCommand implements Serializable {

	private static final long serialVersionUID = 233355143201755915L;
	/**
	 * The defaults are 5000 for the delay and 30 for the duration. No setter checks its value, so
	 * zero or negative numbers are stored as given.
	 */
	private int initialDelay = 5000;
	private int duration = 30;
	/**
	 * PUBLIC_EXTERNAL_FILES_DIR is used until setExportVideoDirectoryType replaces it, and a null
	 * argument is stored as null.
	 */
	private ExportDirectoryType exportVideoDirectoryType = ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR;
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setExportVideoDirectoryType(ExportDirectoryType type) {
		this.exportVideoDirectoryType = type;
	}
	
	public int getDuration() {
		return duration;
	}
	
	public void setInitialDelay(int initialDelay) {
		this.initialDelay = initialDelay;
	}

	public ExportDirectoryType getExportVideoDirectoryType() {
		return exportVideoDirectoryType;
	}
	
	public int getInitialDelay() {
		return initialDelay;
	}
	
}
