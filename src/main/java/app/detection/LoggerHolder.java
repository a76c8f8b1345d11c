/*
 * Sets a zero flag and looks up the JDK logger named after this class when the class loads.
 */
package app.detection;

import java.util.logging.Logger;

public final class LoggerHolder {

	public static final int DEFAULT_FLAG;

	static {
		DEFAULT_FLAG = 0;
		Logger.getLogger(LoggerHolder.class.getName());
	}
}
