package Utilities;

import TalteVik.ExecuteScripts;

import java.awt.AWTException;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;

import org.monte.media.Format;
import org.monte.media.FormatKeys.MediaType;
import org.monte.media.math.Rational;
import org.monte.screenrecorder.ScreenRecorder;

import static org.monte.media.FormatKeys.*;
import static org.monte.media.VideoFormatKeys.*;

/**
 * Records the screen of a scenario run into its browser folder, as an AVI movie named after the
 * scenario.
 */
public class ScreenRecorderExtender extends ScreenRecorder {

	private final String name;

	public ScreenRecorderExtender(GraphicsConfiguration cfg, File movieFolder, String name)
			throws IOException, AWTException {
		super(cfg, cfg.getBounds(),
				new Format(MediaTypeKey, MediaType.FILE, MimeTypeKey, MIME_AVI),
				new Format(MediaTypeKey, MediaType.VIDEO, EncodingKey, ENCODING_AVI_TECHSMITH_SCREEN_CAPTURE,
						CompressorNameKey, ENCODING_AVI_TECHSMITH_SCREEN_CAPTURE, DepthKey, 24, FrameRateKey,
						Rational.valueOf(15), QualityKey, 1.0f, KeyFrameIntervalKey, 15 * 60),
				new Format(MediaTypeKey, MediaType.VIDEO, EncodingKey, "black", FrameRateKey, Rational.valueOf(30)),
				null, movieFolder);
		this.name = name;
	}

	@Override
	protected File createMovieFile(Format fileFormat) throws IOException {
		movieFolder.mkdirs();
		return new File(movieFolder, name + ".avi");
	}

	/**
	 * One start at a time: Monte's registry, which the first start sets up, is not safe for
	 * scenarios that start together.
	 */
	public static synchronized void startRecording(ExecuteScripts execObj) throws Exception {
		GraphicsConfiguration cfg = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration();
		execObj.screenRecorder = new ScreenRecorderExtender(cfg, new File(execObj.browserFolder),
				execObj.fullyQualifiedScenarioName);
		execObj.screenRecorder.start();
	}

	public static void stopRecording(ExecuteScripts execObj) throws Exception {
		if (execObj.screenRecorder == null)
			return;
		execObj.screenRecorder.stop();
		execObj.screenRecorder = null;
	}
}
