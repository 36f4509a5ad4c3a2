package support;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Interrupts the random wait of up to 300 s that ExecuteScripts.SelectDriver applies before it
 * opens the browser: SelectDriver logs "Applying wait" just before it sleeps, on its own thread.
 */
public class WaitInterrupter extends Handler {

	public static void install() {
		Logger.getLogger("").addHandler(new WaitInterrupter());
	}

	@Override
	public void publish(LogRecord record) {
		if (record.getMessage() != null && record.getMessage().startsWith("Applying wait"))
			Thread.currentThread().interrupt();
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}
}
