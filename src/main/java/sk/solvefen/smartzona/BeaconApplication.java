/*
 * Application object that loads settings and the database at creation, tracks the foreground
 * activity that BaseActivity registers, and reacts to beacon ranging. startScanning installs a
 * listener that, per batch, takes the nearest beacon from NearestBeaconFinder and loads the page
 * whose id is that beacon's object. Depending on the zone's settings, it then posts a
 * notification, asks a yes/no question or opens the object directly. Opening an object from
 * another project first switches project through AppSettings' override and rebuilds navigation.
 * Callbacks do nothing while no activity is attached.
 */
package sk.solvefen.smartzona;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.locale.LocaleUtils;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;

@SuppressWarnings("deprecation")
public class BeaconApplication extends Application {

    /**
     * Created in onCreate, so startScanning can use it directly; setBeaconController can replace
     * it.
     */
    private NearestBeaconFinder beaconFinder = null;
    private BaseActivity currentActivity = null;
    /**
     * The question dialog on screen, if any; each button and cancel clear it, and it is dismissed
     * before a new one is shown.
     */
    private AlertDialog dialog;
    /**
     * Last (object id, zone) pair that was acted on; see startScanning.
     */
    private Point nearestBeacon;

    /**
     * Posts one notification per project/object pair under tag projectId_objId and id 3, so a
     * repeat replaces the earlier one. Tapping it opens MainActivity with StartProjectId and
     * StartObjectId extras.
     */
    private void showNotification(String msg, int objId, int projectId) {

        String tag = projectId + "_" + objId;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(tag, 3);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("StartProjectId", projectId);
        notificationIntent.putExtra("StartObjectId", objId);

        // An existing MainActivity is reused at the top of its task instead of a new one being
        // stacked.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Masking to 28 bits keeps the code a non-negative int. Because the code changes with the
        // clock, each notification gets its own PendingIntent, and FLAG_UPDATE_CURRENT does not
        // rewrite earlier notifications' extras.
        int requestCode = (int) (System.currentTimeMillis() & 0xFFFFFFF);
        PendingIntent intent = PendingIntent.getActivity(this, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification;

        // Before Jelly Bean the builder has no build(), so getNotification() is used, without
        // priority or big-text style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

            notification = new Notification.Builder(this).setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(msg).setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(intent)
                    .getNotification();

        } else {
            // From API 26 a notification without a channel is not shown; the service's is used.
            sk.solvefen.smartzona.lm.BeaconsMonitoringService.createNotificationChannel(this);
            notification = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, "GamoSmartzona") : new Notification.Builder(this)).setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(msg).setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(intent)
                    .setStyle(new Notification.BigTextStyle()
                            .bigText(msg))
					.build();
        }

        notificationManager.cancel(tag, 3);
        notificationManager.notify(tag, 3, notification);
    }



    /**
     * Does nothing without an attached activity or a page.
     */
    private void handleBeaconObject(AppConfig page) {

        if (currentActivity != null && page != null) {

            int foundProjectId = page.getProjectId();
            // For another project, the override makes getCurrentProject return the page's project.
            // Navigation then returns home and the menu and fragment are rebuilt for it before the
            // object opens.
            if (AppSettings.getCurrentProject() != foundProjectId) {

                // switch to the project the beacon object belongs to
                AppSettings.setOverrideProject(foundProjectId);
                NavigationHelper.popToHome(currentActivity.getSupportFragmentManager());
                NavigationHelper.refreshMenu();
                NavigationHelper.refreshCurrentFragment(currentActivity.getSupportFragmentManager());
            }
            Navigator.openObject(currentActivity, page.getId(), true);
        }
    }

    /**
     * Recreates the finder on demand if it was cleared.
     */
    public NearestBeaconFinder getBeaconController() {
        if (beaconFinder == null)
            beaconFinder = new NearestBeaconFinder(this);
        return beaconFinder;
    }

    /**
     * Needs beaconFinder to be non-null. Point x is the object id and y the zone: 1 near, 2 mid,
     * 3 far. Resetting to (0,0) makes the first detection count as new. Every call replaces the
     * listener.
     */
    public void startScanning(ArrayList<String> UUIDs) {
        beaconFinder.reloadBeacons();
        nearestBeacon = new Point(0, 0);

        beaconFinder.setRangingListener(new com.estimote.coresdk.service.BeaconManager.BeaconRangingListener() {

            @Override
            public void onBeaconsDiscovered(com.estimote.coresdk.observation.region.beacon.BeaconRegion region, List<com.estimote.coresdk.recognition.packets.Beacon> beacons) {
                // Empty batches, and batches arriving with no foreground activity, are ignored and
                // leave nearestBeacon unchanged.
                if(currentActivity == null || beacons == null || beacons.size() == 0)
                    return;

                Point nearestCandidate = beaconFinder.findNearestBeacon(beacons);
                Log.d(
                        "smartzona.viewer",
                        "NEAREST BEACON " + nearestCandidate.x + "." + nearestCandidate.y + "  COUNT:" + beacons.size()
                );
                // An x of 0 means no beacon resolved to an object.
                if (nearestCandidate.x > 0) {

                    // react only to another beacon or to getting closer to the same one
                    if (nearestBeacon.x == nearestCandidate.x && nearestCandidate.y >= nearestBeacon.y)
                        return;

                    if(currentActivity == null) return;

                    // Stored before the page lookup, so a beacon without a page is not retried
                    // until the nearest pair changes.
                    nearestBeacon = nearestCandidate;
                    PageDao pageDao = new PageDao();
                    final AppConfig page = pageDao.findById(nearestBeacon.x);

                    if (page == null) {
                        return;
                    }
                    String action = "";
                    String question = "";
                    String title = "";
                    // Each zone has its own action, question and notification title. A zone
                    // outside 1 to 3 leaves all three empty and so triggers nothing.
                    if (nearestBeacon.y == 1) {
                        action = page.getShowInfo();
                        question = page.getQuestion();
                        title = page.getAdvanceMessage();
                    } else if (nearestBeacon.y == 2) {
                        action = page.getShowInfo3m();
                        question = page.getQuestion3m();
                        title = page.getAdvanceMessage3m();
                    } else if (nearestBeacon.y == 3) {
                        action = page.getShowInfo30m();
                        question = page.getQuestion30m();
                        title = page.getAdvanceMessage30m();
                    }
                    if (title.length() > 0) {
                        showNotification(title, page.getId(), page.getProjectId());
                    }
                    // The object counts as on screen when the current fragment's tag does not
                    // start with CAT_ and ends with _ plus the page id, e.g. _42 for page 42. In
                    // that case no dialog or automatic opening happens.
                    boolean isObjectForeground = false;
                    BaseFragment foregroundFrag = NavigationHelper.findCurrentFragment(currentActivity.getSupportFragmentManager());
                    if (foregroundFrag != null && foregroundFrag.tag != null) {
                        if (foregroundFrag.tag.startsWith("CAT_") == false) {
                            if (foregroundFrag.tag.endsWith("_" + page.getId()) == true) {
                                isObjectForeground = true;
                            }
                        }
                    }

                    if (isObjectForeground == false) {

                        if (action.equals("AFTER_QUESTION")) {

                            // An empty zone question falls back to the near-zone question.
                            if (question.length() == 0) {
                                question = page.getQuestion();
                            }

                            // Keeps one question dialog at a time; an exception from dismiss is
                            // ignored.
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                    dialog = null;
                                } catch (Exception ignored) {
                                }
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            try {
                                // Dialog texts follow the app language; on failure the current
                                // locale stays.
                                LocaleUtils.setDialogLocale(builder, AppSettings.language);
                            } catch (Exception ignore) {
                            }

                            dialog = builder.setMessage(question)
                                            .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    // Yes opens the object, switching project if needed.
                                                    handleBeaconObject(page);
                                                    dialog = null;
                                                }
                                            }).setNegativeButton(R.string.btn_no,    new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    dialog = null;
                                                }
                                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialogInterface) {
                                                    dialog = null;
                                                }
                                            }).show();

                            // Asking replaces the automatic opening for this batch.
                            return;

                        }
                        // Opens without asking. Any other action value produces only the
                        // notification above.
                        if (action.equals("AUTOMATIC")) {
                            handleBeaconObject(page);
                        }
                    }
                }
            }
        });
        // Ranging for the given UUIDs starts only after the listener is in place.
        beaconFinder.startRanging(UUIDs);
    }

    /**
     * Called from BaseActivity.onResume.
     */
    public void setCurrentActivity(BaseActivity currentActivity) {
        this.currentActivity = currentActivity;
        Log.d("smartzona.viewer", "ACTIVITY MON - setCurrentActivity " + ((this.currentActivity == null)?"NULL":"ACTIVITY"));
    }

    public void setBeaconController(NearestBeaconFinder finder) {
        this.beaconFinder = finder;
    }

    /**
     * Clearing the reference makes beacon callbacks return early until an activity resumes. Only
     * the attached activity detaches: one that stops after another has resumed leaves it attached.
     */
    public void removeCurrentActivity(BaseActivity activity) {
        Log.d("smartzona.viewer", "ACTIVITY MON - removeCurrentActivity ");
        if(this.currentActivity == activity) this.currentActivity = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before other app code runs, so classes in secondary dex files can load.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The finder exists before any startScanning call, and settings are loaded before anything
        // reads AppSettings.
        beaconFinder = new NearestBeaconFinder(getApplicationContext());
        AppSettings.initSettings(getApplicationContext());
        sk.solvefen.smartzona.data.Database.init(getApplicationContext());
    }
}
