package com.jaldevan.smartapps.misc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A simple rotating log class
 */
public class RotatingLog {
	/**
	 * Files are baseFile, baseFile.1 and so on up to baseFile.maxLogFiles. Higher numbers are
	 * older.
	 */
	private File baseFile;
	private FileOutputStream outputStream;
	private SimpleDateFormat dateFormat;
	
	/**
	 * Maximum number of log files, beside current one
	 */
	private int maxLogFiles;

	/**
	 * Maximum size of a log file
	 */
	private long maxFileSize;

	/**
	 * Amount of bytes in the current log file
	 */
	private long writtenBytes;

	private static enum Level {
		DEBUG('D'), INFO('I'), WARN('W'), ERROR('E');

		private char letter;

		private Level(char letter) {
			this.letter = letter;
		}
	}

	/**
	 * Creates new RotatingLog object in append mode
	 */
	public RotatingLog(File baseFile, int maxLogFiles, long maxFileSize) {
		this.baseFile = baseFile.getAbsoluteFile();
		this.maxLogFiles = maxLogFiles;
		this.maxFileSize = maxFileSize;
		this.baseFile.getParentFile().mkdirs();
		dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
		open();
	}

	private void open() {
		if (outputStream == null) {
			try {
				// Appending continues the byte count from the existing file, so restarting keeps
				// the rotation threshold.
				writtenBytes = baseFile.exists() ? baseFile.length() : 0;
				outputStream = new FileOutputStream(baseFile, true);
			} catch (IOException e) {
				e.printStackTrace();
				// On failure the stream stays null. writeLine calls open again on the next line.
				outputStream = null;
			}
		}
	}

	public void close() {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException ignore) {
				// There is not any way to deal with exceptions in this case
			} finally {
				outputStream = null;
			}
		}
	}

	/**
	 * Generates a file name for a log
	 */
	public File getLogFile(int position) {
		File retval;
		if (position == 0) {
			retval = baseFile;
		} else if (position < 0 || position > maxLogFiles) {
			throw new IllegalArgumentException("Invalid position argument " + position);
		} else {
			File parent = baseFile.getParentFile();
			String name = baseFile.getName() + '.' + position;
			retval = new File(parent, name);
		}
		return retval;
	}

	void rotate() {
		// The current file is closed before it is renamed.
		close();
		// delete last file if it exists
		File lastFile = getLogFile(maxLogFiles);
		if (lastFile.exists()) {
			lastFile.delete();
		}
		// rename files sequentially
		for (int i = maxLogFiles - 1; i >= 0; i--) {
			File srcFile = getLogFile(i);
			File destFile = getLogFile(i + 1);
			srcFile.renameTo(destFile);
		}
		// delete first file
		File currentFile = getLogFile(0);
		// This makes open start an empty file, so writtenBytes restarts at 0.
		currentFile.delete();
		open();
	}
	
	public void d(String message, Object... args) {
		writeLine(Level.DEBUG, message, args);
	}
	
	public void i(String message, Object... args) {
		writeLine(Level.INFO, message, args);
	}
	
	public void w(String message, Object... args) {
		writeLine(Level.WARN, message, args);
	}
	
	public void e(String message, Object... args) {
		writeLine(Level.ERROR, message, args);
	}
	
	private String getHeader(Level level) {
		return level.letter + " " + dateFormat.format(new Date());
	}
	
	/**
	 * Synchronized so lines from different threads don't interleave and writtenBytes stays
	 * consistent.
	 */
	private synchronized void writeLine(Level level, String message, Object... args) {
		// The message is a format string, so a literal percent sign must be written as %%.
		String line = getHeader(level) + " " + String.format(message, args) + '\n';
		// The size is counted in encoded bytes, not chars.
		byte[] bytes = line.getBytes();
		open();
		if (outputStream != null) {
			try {
				outputStream.write(bytes);
				outputStream.flush();
				writtenBytes += bytes.length;
				// Rotation happens after the write, so a file can exceed maxFileSize by up to one
				// line.
				if (writtenBytes > maxFileSize) {
					rotate();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// After a write error the stream is closed, and the next line reopens it.
				close();
			}
		}
	}
}
