/*
 * Passes reads through to the wrapped source, but records any IOException on the
 * ExceptionCatchingBody before rethrowing it, so the failure can be inspected later.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;

public class ErrorCapturingSource
		extends DelegatingSource
{
	public final ResponseCall.ExceptionCatchingBody callback;

	public ErrorCapturingSource(ResponseCall.ExceptionCatchingBody callback, ByteSource delegate)
	{
		super(delegate);
		this.callback = callback;
	}

	@Override
	public long read(Buffer sink, long byteCount)
			throws IOException
	{
		try {
			return delegate.read(sink, byteCount);
		} catch (IOException e) {
			this.callback.thrownException = e;
			throw e;
		}
	}
}
