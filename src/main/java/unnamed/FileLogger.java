/*
 * Writes log lines to one file per day under AppConfig.logDir. Each level method checks
 * editorLevel against its own threshold: error at 3 or more, warning at 4, information at 6, debug
 * only at exactly 7, and the fatal-labelled v always. It then calls ensureLogWriter for today's
 * writer, writes and flushes. The writer field is reused across calls until close releases it.
 * Failures are printed, not passed to callers.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

/**
 * 生成相日志的文件
 */
public class FileLogger extends BaseLogger {

	public BufferedWriter writer = null;

	/**
	 * 为了支持日志轮转功能，在调用writer之前确保writer是当日日志的writer。如果不是，则创建/打开当日
	 * 日志文件的writer
	 */
	public final void ensureLogWriter() {
		// 日志文件名是由日期来命名
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1; fields are not zero-padded, so month 3 day 5
		// gives Y-3-5.log.
		StringBuilder builder = new StringBuilder();
		builder.append(calendar.get(Calendar.YEAR)).append("-")
				.append(calendar.get(Calendar.MONTH) + 1).append("-")
				.append(calendar.get(Calendar.DAY_OF_MONTH)).append(".log");
		// A missing file for today means the old writer is closed and dropped, so the next step
		// opens the new file.
		if (!AppConfig.isFileExist(AppConfig.logDir + builder.toString())) {
			try {
				AppConfig.creatFile(AppConfig.logDir + builder.toString());
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}writer=null;
		}
		if (writer == null) {
			try {
				writer = AppConfig.getWriter(AppConfig.logDir
						+ builder.toString());
			} catch (IOException ex) {
				// If opening fails, writer stays null and the caller's write throws, which its own
				// catch prints.
				writer = null;
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void close() {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			writer = null;
		}
	}

	@Override
	public void e(String args, String arg0) {
		try {
			if (editorLevel >= 3) {
				ensureLogWriter();
				writer.write("error----" + args + ":" + BaseLogger.formatMsg(arg0));
				writer.flush();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void i(String args, String arg0) {
		try {
			if (editorLevel >= 6) {
				ensureLogWriter();
				writer.write("information----" + args + ":" + BaseLogger.formatMsg(arg0));
				writer.flush();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	@Override
	public void w(String arg1,String args) {
		try {
			if (editorLevel >= 4) {
				ensureLogWriter();
				writer.write("warning----" + arg1 + ":" + BaseLogger.formatMsg(args));
				writer.flush();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	

	@Override
	public void v(String type, String msg) {
		try {
			ensureLogWriter();
			writer.write("fatal----" + type + ":" + BaseLogger.formatMsg(msg));
			writer.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void d(String TrainingTitle, String msg) {
		try {
			if (editorLevel == 7) {
				ensureLogWriter();
				writer.write("debug" + TrainingTitle + ":" + BaseLogger.formatMsg(msg));
				writer.flush();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	

	@Override
	public void e(String tag, Exception ex) {
		try {
			if (editorLevel >= 3) {
				ensureLogWriter();
				// Only the stack trace is written here; the tag is not recorded.
				ex.printStackTrace(new PrintWriter(writer));
				writer.flush();
			}
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}
}
