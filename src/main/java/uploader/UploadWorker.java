package uploader;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The service the upload jobs name; the upload itself is not done here. */
public final class UploadWorker extends JobService {
	@Override
	public boolean onStartJob(JobParameters params) {
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}
}
