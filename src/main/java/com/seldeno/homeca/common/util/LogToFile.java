/*
 * Writes log lines to a per-day file and filters each level against the inherited logLevel. Every
 * write first calls getWriter, which reopens the shared BufferedWriter when the day's file is
 * missing, so output moves to a new file when the date changes. Each write is flushed at once, and
 * exceptions are printed, not passed to the caller.
 */
package com.seldeno.homeca.common.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

/**
 * 将日志打印到文件
 *
 */
class LogToFile extends LogBase {
	private BufferedWriter bw = null;

	private void getWriter() {
		Calendar calendar = Calendar.getInstance();
		// Calendar months start at zero, hence the +1. Month and day are not zero-padded, so the
		// ninth day of a month gives a name ending in -9.log.
		String fileName = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + ".log";
		if (!FileUtils.isFileExist(FileUtils.LOGPATH + fileName)) {
			try {
				FileUtils.creatFile(FileUtils.LOGPATH + fileName);
				// The previous day's writer is closed and bw is cleared, so the block below opens
				// a fresh writer on the new file.
				if (null != bw) {
					bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			bw = null;
		}

		if (null == bw) {
			try {
				bw = FileUtils.getWriter(FileUtils.LOGPATH + fileName);
			} catch (IOException e) {
				bw = null;
				e.printStackTrace();
			}
		}
	}

	@Override
	public void v(String tag, String msg) {
		try {
			getWriter();
			bw.write("fatal----" + tag + ":" + buildMessage(msg));
			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void d(String tag, String msg) {
		try {
			// Debug needs logLevel exactly 7. Info needs at least 6, warning at least 4 and error
			// at least 3, while v writes at every level.
			if (logLevel == 7) {
				getWriter();
				bw.write("debug" + tag + ":" + buildMessage(msg));
				bw.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void i(String tag, String msg) {
		try {
			if (logLevel >= 6) {
				getWriter();
				bw.write("information----" + tag + ":" + buildMessage(msg));
				bw.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void e(String tag, String msg) {
		try {
			if (logLevel >= 3) {
				getWriter();
				bw.write("error----" + tag + ":" + buildMessage(msg));
				bw.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void w(String tag, String msg) {
		try {
			if (logLevel >= 4) {
				getWriter();
				bw.write("warning----" + tag + ":" + buildMessage(msg));
				bw.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void e(String tag, Exception ex) {
		try {
			if (logLevel >= 3) {
				getWriter();
				ex.printStackTrace(new PrintWriter(bw));
				bw.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		if (null != bw) {
			try {
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			bw = null;
		}
	}
}
