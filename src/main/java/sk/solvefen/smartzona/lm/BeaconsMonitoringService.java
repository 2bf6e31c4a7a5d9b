/*
 * Runs as a sticky Android service that watches Estimote beacon regions for the sensors of the
 * visible projects and turns region entries and exits into notifications, keeping a stored record
 * for each sensor visit. Each start command first settles records left in the entered state, then
 * rebuilds the beacon monitor, then starts the exit timer. An enter event replaces the sensor's
 * record and may post an enter notification at once, subject to the repeat interval and the
 * online/offline notify flags. An exit event moves the record to a waiting or done state. A Timer
 * guarded by the service's own lock polls every 30 seconds for records whose exit delay has run
 * out, posts their exit notifications and stops itself when no exit records remain.
 */
package sk.solvefen.smartzona.lm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.estimote.coresdk.observation.region.Region;
import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import sk.solvefen.smartzona.AppState;
import sk.solvefen.smartzona.NetworkUtil;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.model.ConfigBase;
import sk.solvefen.smartzona.model.Receipt;
import sk.solvefen.smartzona.model.ReceiptLine;
import sk.solvefen.smartzona.model.Sensor;
import sk.solvefen.smartzona.model.SensorInfo;
import sk.solvefen.smartzona.data.AppSettings;
import sk.solvefen.smartzona.data.MessageDao;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.data.ProjectRepository;

/**
 * Monitor of the visible projects' sensors: it posts enter notifications as regions
 * report in, and uses a 30-second timer to post exit notifications once a record's exit delay has
 * run out.
 */
public class BeaconsMonitoringService extends Service {

    /**
     * Estimote manager built by startMonitoring; it stays null when no sensors were loaded, and it
     * is disconnected and replaced on every start command.
     */
    private BeaconManager beaconMonitor;

    /**
     * Sensors loaded on each start; only those with a non-empty enter or exit message get a
     * region.
     */
    private ArrayList<Sensor> monitoredBeacons;

    /**
     * The single polling timer, or null while none runs; it is only read and written under this
     * service's lock, through the synchronized start/stop methods and the task's own synchronized
     * block.
     */
    private Timer exitTimer;

    /**
     * Reloads the sensor list from the repository; startMonitoring calls it before deciding
     * whether a monitor is needed at all.
     */
    private void loadBeacons(){
        monitoredBeacons = new ProjectRepository().getVisibleProjects();
    }

    /**
     * Enter path: the sensor is found by the region identifier, which startMonitoring set to the
     * sensor id. The previous record is replaced by a fresh state-3 record, and an enter
     * notification is posted unless the repeat interval suppresses it or the network-mode flag for
     * the current connectivity is off. The beacon list is not read.
     */
    private void handleEnteredRegion(Region region, List<Beacon> beacons) {
        buildOfflineNotification("ENTER "+region.getIdentifier());
        // Settings and database are prepared here because this callback can arrive on its own,
        // before any other code has opened the database in this run.
        AppSettings.init(getApplicationContext());
        AppSettings.database.open();
        Log.d("smartzona.viewer", "SERVICE - onEnteredRegion "+region.getIdentifier());
        // A region whose identifier no longer matches a sensor is ignored completely: no record is
        // written and no notification is posted.
        SensorInfo obj = new ProjectRepository().findById(region.getIdentifier());
        if(obj != null){
            MessageDao messageDao = new MessageDao();
            Receipt msg = messageDao.findByRegion(obj.getId());
            boolean removeCurrentMessage = false;
            // Connectivity is sampled once, so the suppression check, the stored online flag and
            // the notify choice all use the same value.
            boolean isOffline = !NetworkUtil.isOnline(getApplication());
            Log.d("smartzona.viewer", "SERVICE - isOffline "+isOffline);
            if(msg != null){
                long expiration = msg.getLastTime();
                expiration += obj.getRepeatIntervalMinutes() * 60000L;
                // Example: lastTime T with a 10-minute repeat interval gives expiration T+600000.
                // An entry at T+300000 yields a timeout of -300000, which is negative, so the
                // notification is suppressed unless the online override applies. An entry at
                // T+600000 or later gives zero or more and is shown.
                long timeout = System.currentTimeMillis() - expiration;
                // hide while the repeat interval has not passed yet
                if(!((!isOffline && msg.getShowOnlineMessage() == 1) || timeout >= 0)){
                    // Being online with getShowOnlineMessage() == 1 lets a notification through
                    // even inside the interval.
                    removeCurrentMessage = true;
                }
                // The old record is dropped whether or not the notification is suppressed, so the
                // new entry time always becomes the base for the next repeat interval.
                messageDao.removeMessage(msg.getMessageId());
            }
            ReceiptLine newMsg = new ReceiptLine();
            newMsg.setLastTime(System.currentTimeMillis());
            newMsg.setExitMessageTime(System.currentTimeMillis());
            // State 3 marks a fresh entry. Leaving the region (or refreshVisits on a restart) moves
            // it to 2 (waiting out the exit delay) or 1 (done).
            newMsg.setState(3);
            newMsg.setCurrentProjectId(AppState.currentProjectId);
            newMsg.setSensorId(obj.getId());

            // An offline entry for a sensor that notifies only when online is flagged with
            // showOnlineMessage 1. A later online entry reading this flag then gets past the
            // repeat-interval suppression above.
            if(isOffline && obj.getOnlineEnterNotify() == 1 && obj.getOfflineEnterNotify() == 0){
                newMsg.setShowOnlineMessage(1);
            }else{
                newMsg.setShowOnlineMessage(0);
            }
            // Entries recorded while online get canCleanOnStart set to 1; offline entries keep the
            // value the new record starts with.
            if(newMsg.getCanCleanOnStart() == 0 && ! isOffline){
                newMsg.setCanCleanOnStart(1);
            }
            Log.d("smartzona.viewer", "SERVICE - onEnteredRegion "+region.getIdentifier()+" onlineMsg="+newMsg.getShowOnlineMessage()+" hide="+removeCurrentMessage);
            // The record is written before any notification work, so it is stored even when the
            // notification is skipped or building it fails.
            messageDao.addMessage(newMsg);

            // Which notify flag counts depends on the sampled connectivity: offline uses
            // offlineEnterNotify and online uses onlineEnterNotify. The enter message itself is
            // not checked for being empty here.
            if(!removeCurrentMessage &&
                    ((isOffline && (obj.getOfflineEnterNotify() == 1)) || (!isOffline && (obj.getOnlineEnterNotify() == 1)))) {

                NotificationManager notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
                // Id 1 under this tag is the sensor's exit notification from the timer; clearing
                // it keeps only the newer event on screen.
                notificationManager.cancel(region.getIdentifier(), 1);

                // creates an intent for the notification to call
                Intent notificationIntent = new Intent(this, MainActivity.class);

                // set the start project id
                if (obj.getProjectId() > 0) {
                    // The extras are read by MainActivity to open the sensor's project and, when a
                    // page is linked to the sensor, that page. Each extra is added only when it
                    // exists.
                    notificationIntent.putExtra("StartProjectId", obj.getProjectId());
                }
                ConfigBase page = new PageDao().findByRegion(obj.getId());
                if (page != null) {
                    notificationIntent.putExtra("StartObjectId", page.getId());
                }

                notificationIntent.setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);


                // builds a pending intent based on the notifications details
                PendingIntent contentIntent;
                // The request code keeps the low 28 bits of the clock, so after the int cast it is
                // always non-negative. Because it changes every millisecond, each notification
                // gets its own PendingIntent, and FLAG_UPDATE_CURRENT does not overwrite the
                // extras of earlier ones.
                contentIntent = PendingIntent.getActivity(
                        this,
                        (int) (System.currentTimeMillis() & 0xfffffff),
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // create custom channels for notifications to support API 26
                createNotificationChannel(this);

                Notification notification = null;

                // Avoid old deprecated constructors in some android versions for notification creation.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    notification = new Notification.Builder(this)
                            .setContentTitle(getApplicationContext().getString(R.string.app_name))
                            .setContentText(obj.getEnterMessage())
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.drawable.notification)
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                            .setContentIntent(contentIntent)
                            .getNotification();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    notification = new Notification.Builder(this)
                            .setContentTitle(getApplicationContext().getString(R.string.app_name))
                            .setContentText(obj.getEnterMessage())
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.drawable.notification)
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                            .setContentIntent(contentIntent)
                            .setStyle(new Notification.BigTextStyle().bigText(obj.getEnterMessage()))
                            .build();
                } else {
                    // The channel id must match the one registered in createNotificationChannel.
                    notification = new Notification.Builder(this, "GamoSmartzona")
                            .setContentTitle(getApplicationContext().getString(R.string.app_name))
                            .setContentText(obj.getEnterMessage())
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.drawable.notification)
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                            .setContentIntent(contentIntent)
                            .setStyle(new Notification.BigTextStyle().bigText(obj.getEnterMessage()))
                            .build();
                }

                // Posts under the sensor tag with id 0; the timer cancels this same tag and id
                // when it posts the exit notification.
                notificationManager.cancel(region.getIdentifier(), 0);
                notificationManager.notify(region.getIdentifier(), 0, notification);
            }
        }
    }

    /**
     * Runs when a region is left: the sensor's entry record waits out the exit delay (state 2) for
     * the exit timer, or is done (state 1) when the sensor has no exit notification, as
     * refreshVisits does on start.
     */
    private void handleExitedRegion(Region region) {
        // Only opens the database; it relies on AppSettings having been initialised by
        // startMonitoring, which runs before the listener that calls this is registered.
        AppSettings.database.open();
        SensorInfo obj = new ProjectRepository().findById(region.getIdentifier());
        MessageDao messageDao = new MessageDao();
        ReceiptLine msg = obj == null ? null : messageDao.findByRegion(obj.getId());
        // Only a record still in state 3 is moved on, so a repeated exit event for the same visit
        // leaves an already started exit delay unchanged.
        if(msg != null && msg.getState() == 3){
            msg.setLastTime(System.currentTimeMillis());
            if(obj.getOfflineExitNotify() == 1 || obj.getOnlineExitNotify() == 1){
                msg.setState(2);
                // Example: a 5-minute exit delay sets the exit time to now+300000. Because the
                // timer polls every 30 seconds, the exit notification can come up to about 30
                // seconds after that time.
                msg.setExitMessageTime(System.currentTimeMillis() + obj.getExitDelayMinutes() * 60000L);
            }else{
                msg.setState(1);
                msg.setExitMessageTime(System.currentTimeMillis());
            }
            messageDao.updateMessage(msg);
            // Started even for state 1, where nothing will expire; in that case the first tick
            // finds no exit records and stops the timer again.
            this.startExitTimer();
        }
    }


    // builds a notification with the network state but does not post it
    private void buildOfflineNotification(String name){
        NotificationManager notificationManager =
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        // The text is the region name followed by the negated online check, so it reads true when
        // the device is offline.
        String text = name + " Offline: " + !NetworkUtil.isOnline(getApplication());
        
        Notification notification;
        createNotificationChannel(this);
        // Avoid old deprecated constructors in some android versions for notification creation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(this)
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .getNotification();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this)
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setStyle(new Notification.BigTextStyle().bigText(text))
                    .build();
        } else {
            notification = new Notification.Builder(this, "GamoSmartzona")
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSmallIcon(R.drawable.notification)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setStyle(new Notification.BigTextStyle().bigText(text))
                    .build();
        }
    }

    /**
     * The settings must be initialised before loadBeacons queries the repository. The listener is
     * attached right after connect is requested, and the regions are registered in the ready
     * callback.
     */
    private void startMonitoring() {
        Log.w("smartzona.viewer", "SERVICE - runMonitoring");
        Application app = getApplication();
        AppSettings.init(app.getApplicationContext());
        this.loadBeacons();
        // A new start command replaces the monitor, so the previous one stops first.
        if (beaconMonitor != null) {
            beaconMonitor.disconnect();
            beaconMonitor = null;
        }
        // With an empty or null sensor list no monitor is created, so beaconMonitor stays null
        // until a later start finds sensors.
        if (monitoredBeacons != null && monitoredBeacons.size() > 0) {
            beaconMonitor = new BeaconManager(app);
            // Regions can only be registered once the Estimote service reports ready, which is why
            // the loop runs inside this callback.
            beaconMonitor.connect(new BeaconManager.ServiceReadyCallback() {
                @Override
                public void onServiceReady() {
                    for (Sensor sensor : monitoredBeacons) {
                        try {
                            // A null message or a malformed UUID throws inside the try block. Only
                            // that sensor is skipped and logged; the loop continues with the rest.
                            if(sensor.getEnterMessage().length() > 0 || sensor.getExitMessage().length() > 0) {
                                BeaconRegion region;
                                // The region narrows with the ids that are set: a minor above 0
                                // gives uuid+major+minor, otherwise a major above 0 gives
                                // uuid+major with any minor, otherwise the uuid alone. Example:
                                // major 7, minor 0 gives a region for every minor under major 7.
                                if(sensor.getMinor() > 0) {
                                    region = new BeaconRegion(
                                            String.valueOf(sensor.getId()),
                                            UUID.fromString(sensor.getUuid()),
                                            sensor.getMajor(),
                                            sensor.getMinor());
                                } else if(sensor.getMajor() > 0) {
                                    region = new BeaconRegion(
                                            String.valueOf(sensor.getId()),
                                            UUID.fromString(sensor.getUuid()),
                                            sensor.getMajor(), null);
                                } else {
                                    // A region built from the UUID alone matches every beacon
                                    // broadcasting that UUID.
                                    region = new BeaconRegion(
                                            String.valueOf(sensor.getId()),
                                            UUID.fromString(sensor.getUuid()), null, null);
                                }
                                beaconMonitor.startMonitoring(region);
                                Log.w("smartzona.viewer", "SERVICE - add "+sensor.getId()+" "+UUID.fromString(sensor.getUuid())+" "+sensor.getMajor()+" "+sensor.getMinor());
                            }
                        } catch (Exception ex){
                            Log.e("smartzona.viewer", "Services - start monitoring error", ex);
                        }
                    }
                }
            });
            // Both callbacks are passed straight to the handlers, which do the database and
            // notification work.
            beaconMonitor.setMonitoringListener(new BeaconManager.BeaconMonitoringListener() {
                @Override
                public void onExitedRegion(BeaconRegion region) {
                    handleExitedRegion(region);
                }

                @Override
                public void onEnteredRegion(BeaconRegion region, List<Beacon> beacons) {
                    handleEnteredRegion(region, beacons);
                }
            });

        } else {
            Log.w("smartzona.viewer", "Services - no beacon");
        }
    }

    /**
     * The order matters. refreshVisits settles records left in state 3 before new region events
     * can arrive, monitoring is rebuilt next, and the timer is started last. START_STICKY asks the
     * system to recreate the service after it kills it, and this runs again on each recreation.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.refreshVisits();
        this.startMonitoring();
        this.startExitTimer();

        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // The service supports no binding; it is used only through start commands.
        return null;
    }

    @Override
    public void onCreate()
    {

    }

    @Override
    public void onDestroy() {
        Log.w("smartzona.viewer", "SERVICE - onDestroy");
        try {
            // beaconMonitor is null when no sensors were loaded, and the catch absorbs the
            // resulting exception so that the timer below is still stopped.
            this.beaconMonitor.disconnect();
        } catch (Exception ex){

        }
        this.stopExitTimer();
    }

    /**
     * Creates custom notification channels.
     *
     * @param service Current context service for getting NotificationManager service from system.
     */
    public static void createNotificationChannel(final Context service) {
        // Channels exist only from API 26. On older versions this does nothing, and the builders
        // there use no channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // init user readable name/description
            String userVisibleName = service.getString(R.string.app_name);
            String userVisibleDescription = service.getString(R.string.app_name);
            // create the new notification channel
            NotificationChannel channel =
                    new NotificationChannel("GamoSmartzona", userVisibleName,
                            NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(userVisibleDescription);
            // register it with OS
            NotificationManager notificationManager =
                    service.getSystemService(NotificationManager.class);
            // Called before every notification is built; registering an existing channel id again
            // does not change its importance.
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Runs on start: records whose sensor is gone are deleted, and every record still in state 3
     * is treated as exited now. The exit timer is then started if exit records exist.
     */
    private void refreshVisits(){
        AppSettings.init(getApplication().getApplicationContext());

        MessageDao messageDao = new MessageDao();
        // Pruned before listing, so the loop below only sees the records that deleteOtherProjects
        // keeps.
        messageDao.deleteOtherProjects();

        List<ReceiptLine> msgs = messageDao.listAll();
        for(ReceiptLine msg : msgs){
            SensorInfo obj = new ProjectRepository().findById(String.valueOf(msg.getSensorId()));
            // The sensor is looked up by the same string form of its id that the regions use as
            // their identifier.
            if(obj == null){
                messageDao.removeMessage(msg.getMessageId());
                continue;
            }
            if(msg.getState() == 3){
                msg.setCurrentProjectId(AppState.currentProjectId);
                msg.setLastTime(System.currentTimeMillis());
                if(obj.getOfflineExitNotify() == 1 || obj.getOnlineExitNotify() == 1){
                    msg.setState(2); // wait for the exit delay
                    msg.setExitMessageTime(System.currentTimeMillis() + obj.getExitDelayMinutes() * 60000L);
                }else{
                    msg.setState(1); // no exit notification
                    msg.setExitMessageTime(System.currentTimeMillis());
                }
                messageDao.updateMessage(msg);
            }
        }
        // Starts the timer only when the DAO counts pending exit records; startExitTimer itself
        // ignores the call if a timer is already running.
        if(messageDao.countExitMessages() > 0){
            this.startExitTimer();
        }
    }

    /**
     * Synchronized with stopExitTimer and the task's final check, so exitTimer is tested and set
     * atomically and never more than one timer runs.
     */
    private synchronized void startExitTimer() {
        if(exitTimer == null) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    AppSettings.database.open();
                    Log.d("smartzona.viewer", "SERVICE - onExitTimer");
                    MessageDao messageDao = new MessageDao();
                    // Connectivity is sampled once per tick, and every expired record in the tick
                    // is judged with it.
                    List<ReceiptLine> msgs = messageDao.listExpired();
                    boolean isOffline = !NetworkUtil.isOnline(getApplication());
                    Log.d("smartzona.viewer", "SERVICE - isOffline "+isOffline);
                    for(ReceiptLine msg : msgs){
                        // The state is stored as done before the notification is attempted, so the
                        // record is updated even when no notification follows.
                        msg.setState(1); // time expired
                        messageDao.updateMessage(msg);

                        ProjectRepository projectRepository = new ProjectRepository();
                        String sensorKey = String.valueOf(msg.getSensorId());
                        SensorInfo obj = projectRepository.findById(sensorKey);

                        // An exit notification needs a sensor that still exists, a non-empty exit
                        // message and the exit notify flag matching the current connectivity. If
                        // any is missing, the record is still closed without a notification.
                        if(obj != null && obj.getExitMessage().length() > 0 &&
                                ((isOffline && (obj.getOfflineExitNotify() == 1)) || (!isOffline && (obj.getOnlineExitNotify() == 1)))) {

                            NotificationManager notificationManager =
                                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
                            // Removes the enter notification (id 0) for this sensor, so the exit
                            // notification replaces it on screen.
                            notificationManager.cancel(sensorKey, 0);

                            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Notification notification;
                            createNotificationChannel(BeaconsMonitoringService.this);

                            // Avoid old deprecated constructors in some android versions for notification creation.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                notification = new Notification.Builder(BeaconsMonitoringService.this)
                                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                                        .setContentText(obj.getExitMessage())
                                        .setAutoCancel(true)
                                        .setSound(defaultSoundUri)
                                        .setSmallIcon(R.drawable.notification)
                                        .setLargeIcon(BitmapFactory.decodeResource(BeaconsMonitoringService.this.getResources(), R.mipmap.ic_launcher))
                                        .getNotification();
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                notification = new Notification.Builder(BeaconsMonitoringService.this)
                                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                                        .setContentText(obj.getExitMessage())
                                        .setPriority(Notification.PRIORITY_HIGH)
                                        .setSound(defaultSoundUri)
                                        .setSmallIcon(R.drawable.notification)
                                        .setLargeIcon(BitmapFactory.decodeResource(BeaconsMonitoringService.this.getResources(), R.mipmap.ic_launcher))
                                        .setStyle(new Notification.BigTextStyle().bigText(obj.getExitMessage()))
                                        .build();
                            } else {
                                notification = new Notification.Builder(BeaconsMonitoringService.this, "GamoSmartzona")
                                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                                        .setContentText(obj.getExitMessage())
                                        .setPriority(Notification.PRIORITY_HIGH)
                                        .setSound(defaultSoundUri)
                                        .setSmallIcon(R.drawable.notification)
                                        .setLargeIcon(BitmapFactory.decodeResource(BeaconsMonitoringService.this.getResources(), R.mipmap.ic_launcher))
                                        .setStyle(new Notification.BigTextStyle().bigText(obj.getExitMessage()))
                                        .build();
                            }
                            // Posts under the sensor tag with id 1, the id that
                            // handleEnteredRegion cancels on the next entry.
                            notificationManager.cancel(sensorKey, 1);
                            notificationManager.notify(sensorKey, 1, notification);
                        }
                    }
                    // The timer cancels itself from inside its task once no exit records remain;
                    // the running tick still completes.
                    // Checked and stopped under the lock that startExitTimer takes, so an exit
                    // record added meanwhile is never left without a timer.
                    synchronized (BeaconsMonitoringService.this) {
                        if(messageDao.countExitMessages() == 0){
                            BeaconsMonitoringService.this.stopExitTimer();
                        }
                    }
                }
            };

            exitTimer = new Timer();
            // The first tick comes 30 seconds after the start, then one every 30 seconds. A Timer
            // runs its ticks one after another on a single background thread.
            exitTimer.schedule(timerTask, 30000, 30000);
            Log.d("smartzona.viewer", "SERVICE - startExitTimer");
        }
    }

    /**
     * Safe to call when no timer exists. Cancelling lets a tick that is already running finish,
     * and setting the field to null lets the next startExitTimer create a fresh timer.
     */
    private synchronized void stopExitTimer() {
        Log.d("smartzona.viewer", "SERVICE - stopExitTimer");
        if(exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;
        }
    }

}
