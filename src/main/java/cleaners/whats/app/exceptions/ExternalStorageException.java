/*
 * Checked exception for external storage that is absent or read only. It can record whether the
 * storage was available and whether it was writable. The no-argument constructor leaves both flags
 * false.
 */
package cleaners.whats.app.exceptions;

public class ExternalStorageException extends Exception {
	private static final String MESSAGE = "External Storage not present or read only";
	private static final long serialVersionUID = 1214831810815386269L;

	private boolean available;
	private boolean writable;

	public ExternalStorageException() {
		super(MESSAGE);
	}

	public ExternalStorageException(boolean available, boolean writable) {
		super(MESSAGE);
		this.available = available;
		this.writable = writable;
	}

	/**
	 * Same as the two-flag constructor but replaces the fixed message with the caller's.
	 */
	public ExternalStorageException(boolean available, boolean writable,
			String message) {
		super(message);
		this.available = available;
		this.writable = writable;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public boolean isWritable() {
		return writable;
	}

	public void setWritable(boolean writable) {
		this.writable = writable;
	}
}
