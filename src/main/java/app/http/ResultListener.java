package app.http;

import java.util.UUID;

/**
 * Receives the task name or "Error", the request UUID and its result.
 */
public interface ResultListener {
  void onResult(String message, UUID requestId, TaskResult taskResult);
}
