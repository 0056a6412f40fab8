/*
 * Holds an alarm status and a weekly schedule of 7 days by 3 ints. Each int packs eight 4-bit time
 * slots, so each day has 24 slots. The schedule round-trips through a comma-separated string of 21
 * numbers: the string constructor parses it, and getScheduleStr writes it back with a trailing
 * comma.
 */
package com.selvenex.ipcam;

public class AlarmConfig {
	private int[][] schedule;
	private int status;

	public AlarmConfig(int status, String str) {
		schedule = new int[7][3];
		this.status = status;

		// A short or non-numeric string stops parsing at the first bad entry; the stack trace is
		// printed and every cell not yet reached stays 0.
		try {
			String schstr[] = str.split(",");
			int t=0;
			for(int i=0; i<7; i++)
			for(int j=0; j<3; j++) {
				schedule[i][j] = Integer.parseInt(schstr[t++]);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public AlarmConfig(int status) {
		schedule = new int[7][3];
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public int getSchedule(int week, int s) {
		return schedule[week][s];
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getScheduleStr() {
		String sche = "";
		for(int i=0; i<7; i++)
			for(int j=0; j<3; j++) {
				sche += schedule[i][j] + ",";
			}

		return sche;
	}

	// each int holds 8 time slots of 4 bits
	public boolean isScheduled(int week, int timeindex) {
		int s = timeindex/8;

		// Example: timeindex 10 gives s = 1 and shift (10 % 8) * 4 = 8, so mask 0xf00.
		int mask = 0xf << ((timeindex%8)*4);
		return (schedule[week][s] & mask) != 0;
	}

	public void setScheduled(int week, int timeindex, boolean set) {
		System.out.println("set day=" + week + ",timeindex=" + timeindex + ",flag=" + set);
		int s = timeindex/8;
		int t = timeindex%8;

		if(set) {
			int mask = 0xf << (t*4);
			schedule[week][s] |= mask; 
		}
		else {
			int mask = 0xf << (t*4);
			mask = ~mask;
			schedule[week][s] &= mask;
		}
	}
}
