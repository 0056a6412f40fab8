/*
 * Resets one stream on a framed connection with the given error code, running as a NamedRunnable
 * built from the format and parameters. An IOException during the reset is ignored.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.framed.ErrorCode;

public class RstStreamTask
		extends NamedRunnable {
	public final FramedStreamConnection connection;
	public final int streamId;
	public final ErrorCode errorCode;

	public RstStreamTask(FramedStreamConnection connection, String format, Object[] params, int streamId, ErrorCode errorCode) {
		super(format, params);
		this.connection = connection;
		this.streamId = streamId;
		this.errorCode = errorCode;
	}

	@Override
	public void execute() {
		try
		{
			connection.resetStream(this.streamId, this.errorCode);
		} catch (IOException ignored) {}
	}
}
