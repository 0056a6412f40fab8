/*
 * A named task that, when executed, sends an acknowledgement of the given peer Settings through
 * readerRunnable.this$0.writer. The name and args are passed unchanged to NamedRunnable.
 */
package unnamed;

import java.io.IOException;

public class AckSettingsTask extends NamedRunnable {
        public final Http2Connection.ReaderRunnable readerRunnable;
        public final Settings peerSettings;

        public AckSettingsTask(Http2Connection.ReaderRunnable readerRunnable, String name, Object[] args, Settings settings) {
            super(name, args);
            this.readerRunnable = readerRunnable;
            this.peerSettings = settings;
        }

        @Override
        public void execute() {
            try {
                // An IOException from ackSettings is caught here, so execute always returns
                // normally.
                this.readerRunnable.this$0.writer.ackSettings(this.peerSettings);
            } catch (IOException e) {
            }
        }
}
