package sk.solvefen.smartzona;

/**
 * The app state read by the monitoring service. It holds no state of its own:
 * AppState.currentProjectId is the same static field as AppSettings.currentProjectId.
 */
public class AppState extends AppSettings {
}
