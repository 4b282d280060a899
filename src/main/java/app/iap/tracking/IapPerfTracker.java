package app.iap.tracking;

import java.util.List;

/** Perf tracker for iap-related events. */
public interface IapPerfTracker {

  /** Logs that loading of the given iap products started. */
  void sendLoadingStarted(String loadAttemptId, List<String> productIds);

  /** Logs that loading of the iap products succeeded. */
  void sendLoadingSucceeded(String loadAttemptId, long elapsedTimeMs);

  /** Logs that loading of the iap products failed. */
  void sendLoadingFailed(String loadAttemptId, long elapsedTimeMs);
}
