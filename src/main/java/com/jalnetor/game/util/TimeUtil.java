/*
 * Current millisecond time minus a stored offset, which is zero until set.
 */
package com.jalnetor.game.util;

public class TimeUtil {

	public static long localOffsetServer;

	public static long getCurrentTimes() {
		return System.currentTimeMillis() - localOffsetServer;
	}
}
