package app.http;

/**
 * Receives a progress message and value as AsyncRunner.notifyProgress forwards them.
 */
public interface ProgressListener {
  void onProgress(String message, int progress);
}
