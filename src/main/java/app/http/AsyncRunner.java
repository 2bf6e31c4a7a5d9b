/*
 * Runs a named task on an AsyncTask background thread and hands the outcome to a ResultListener on
 * the UI thread. Each start call creates a new worker, tags it with a random UUID that is returned
 * at once, and the worker calls runTask with the name, id and parameters. An exception becomes a
 * failed TaskResult, and onPostExecute reports success under the task name and any failure under
 * "Error". Progress goes separately through notifyProgress.
 */
package app.http;

import android.os.AsyncTask;
import android.util.Log;

import java.util.UUID;

public class AsyncRunner {

	private ProgressListener progressListener;
	private ResultListener resultListener;

	protected TaskResult runTask(String task, UUID requestId, Object ...parameters) { throw null; }

	private class TaskWorker extends AsyncTask<Object, Integer, Void> {

		private UUID requestId;
		private TaskResult result;
		private String taskName;

		public UUID start(String task, Object ...parameters) {
			requestId = UUID.randomUUID();
			taskName = task;
			execute(parameters);
			return requestId;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected Void doInBackground(Object... parameters) {
			try {
				result=runTask(taskName, requestId, parameters);
			}
			catch (Exception ex) {
				result=new TaskResult();
				result.failed=true;
				result.value = ex.toString();
				Log.e("RunAsynchTask", Log.getStackTraceString(ex));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void ignore) {
			if (resultListener!=null) {
				if (result!=null && result.failed==false) {
					resultListener.onResult(taskName, requestId, result);
				}
				else {
					// The failure result carries the task name as its value, not the exception
					// text, with status and attempt set to zero; a null result from runTask is
					// reported the same way.
					TaskResult tres=new TaskResult();
					tres.value = taskName;
					tres.statusCode = 0;
					tres.attempt = 0;
					resultListener.onResult("Error", requestId, tres);
				}
			}
		}
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setResultListener(ResultListener resultListener) {
		this.resultListener = resultListener;
	}

	public UUID start(String task, Object ...parameters) {
		TaskWorker worker = new TaskWorker();
		return worker.start(task, parameters);
	}

	public void notifyProgress(String progressMessage, int newProgressPercent) {
		if (progressListener!=null) {
			progressListener.onProgress(progressMessage, newProgressPercent);
		}
	}
}
