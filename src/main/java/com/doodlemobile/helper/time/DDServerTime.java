/*
 * Fetches network time over SNTP on a background thread and keeps the last result in shared static
 * fields, which callers can read at any time or learn about through a callback. Both fetch methods
 * queue their work on the same single-thread executor, so fetches run one after another and never
 * overlap. Each success rewrites the server time and its offset from the device clock. Until a
 * fetch succeeds, the getters return -1.
 */
package com.doodlemobile.helper.time;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DDServerTime {
	private static String TAG = "DoodleTime: ";

	/**
	 * One worker thread runs queued tasks in order, so two fetch requests made back to back run
	 * one after the other.
	 */
	private static final ScheduledExecutorService mTimeQueue = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Volatile because the worker thread writes these fields and other threads read them; -1 means
	 * no time has been fetched yet.
	 */
	private static volatile long mServerTime = -1;
	private static volatile long mOffset = -1;

	static String[] pools = {
			"0.pool.ntp.org",  "1.pool.ntp.org",  "2.pool.ntp.org",  "3.pool.ntp.org",
			"0.uk.pool.ntp.org",  "0.us.pool.ntp.org",  "asia.pool.ntp.org",  "europe.pool.ntp.org",
			"north-america.pool.ntp.org",  "south-america.pool.ntp.org",  "oceania.pool.ntp.org",  "africa.pool.ntp.org"
	};

	public static long getServerTime() {
		return mServerTime;
	}

	/**
	 * Estimates the current server time by adding the stored offset to the device clock: an offset
	 * of 500 and a clock of 1000 give 1500.
	 */
	public static long getServerTimeUpdated() {
		if (mOffset == -1) return -1;
		return System.currentTimeMillis() + mOffset;
	}

	public static long getServerTimeOffset() {
		return mOffset;
	}

	public static boolean isSuccess() { return mServerTime != -1; }

	public static void fetchNetworkTimeMultiHost(final DDServerTimeCallBack callBack) {
		mTimeQueue.execute(new Runnable() {
			@Override
			public void run() {
				try {
					int timeOut = 2000;
					boolean fetchSuccess = false;

					System.out.println(TAG + " start get time");
					SntpClient client = new SntpClient();
					// Up to five rounds over every host; a round breaks at the first host that
					// answers, and fetchSuccess then ends the outer loop.
					for (int attempt=0; attempt<5 && fetchSuccess==false; ++attempt) {
						for (String pool: pools) {
							System.out.println(TAG + " fetch time from: "+pool);
							if (client.requestTime(pool, timeOut)) {
								// Moves the NTP time forward by the realtime elapsed since the
								// client's reference point, so the value means "now" and not the
								// moment the reply arrived.
								long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
								mServerTime = now;
								mOffset = mServerTime - System.currentTimeMillis();
								if (callBack != null) {
									callBack.onTimeReceiveSuccess(mServerTime);
								}
								System.out.println(TAG + " host: " + pool + ", now: " + mServerTime + ", round trip: " + client.getRoundTripTime() + "ms");
								fetchSuccess = true;
								break;
							} else {
								System.out.println(TAG + " fetch timeout");
							}
						}
						// Each round gives every host one more second than the last: 2000, 3000,
						// 4000, 5000, then 6000 ms.
						timeOut += 1000;
					}

					System.out.println(TAG + " end get time fetchSuccess=" + fetchSuccess);
					// Fires only once, after all rounds have failed.
					if (!fetchSuccess && callBack != null) {
						callBack.onTimeReceiveFailed();
					}

				} catch (Exception e) {
					// An exception here, including one thrown by a callback, is printed and
					// swallowed, so no further callback runs for this fetch.
					e.printStackTrace();
				}
			}
		});

	}

	public static void fetchNetworkTime(final DDServerTimeCallBack callBack) {
		mTimeQueue.execute(new Runnable() {
			@Override
			public void run() {
				try {
					SntpClient client = new SntpClient();
					// A single try against the first host with a 3000 ms timeout and no retries.
					if (client.requestTime(pools[0], 3000)) {
						long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
						mServerTime = now;
						mOffset = mServerTime - System.currentTimeMillis();
						if (callBack != null) {
							callBack.onTimeReceiveSuccess(mServerTime);
						}
						System.out.println(TAG + "host: " + pools[0] + ", now: " + mServerTime + ", round trip: " + client.getRoundTripTime() + "ms");
					} else {
						if (callBack != null) {
							callBack.onTimeReceiveFailed();
						}
						System.out.println(TAG + "host: " + pools[0] + " - connection timeout..");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
