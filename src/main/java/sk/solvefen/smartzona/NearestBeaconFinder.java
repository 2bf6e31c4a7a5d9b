/*
 * Starts and stops the beacon monitoring service, and ranges nearby BLE beacons through the SDK's
 * BeaconManager. startBeaconMonitoring checks Bluetooth, the beacons setting and that visible
 * projects exist before it starts the service. findNearestBeacon matches a list of ranged SDK
 * beacons against active beacons from the repository. It keeps distance samples, miss counts and
 * page flags on those stored objects across calls, and picks one by priority and then average
 * distance. A busy flag makes an overlapping call return (0,0) instead of working on the shared
 * list.
 */
package sk.solvefen.smartzona;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sk.solvefen.smartzona.data.BeaconRepository;
import sk.solvefen.smartzona.data.DataStore;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.lm.BeaconsMonitoringService;
import sk.solvefen.smartzona.model.Beacon;
import sk.solvefen.smartzona.model.ConfigBase;
import sk.solvefen.smartzona.model.Sensor;

public class NearestBeaconFinder {
	/**
	 * Stored beacons kept between calls; each carries its own samples, miss count and resolved
	 * page data.
	 */
	private List<Beacon> beaconList;

	/**
	 * Object id of the last beacon chosen; reloadBeacons sets it back to 0.
	 */
	public int nearestObjectId;
	public com.estimote.coresdk.service.BeaconManager estimoteService;
	private boolean busy = false;
	
	public NearestBeaconFinder(Context context){
		estimoteService = new com.estimote.coresdk.service.BeaconManager(context);
	}
	
	/**
	 * Returns early unless BLE is available, Bluetooth is on and beacons are enabled in the
	 * settings.
	 */
	public static void startBeaconMonitoring(Context context, NearestBeaconFinder finder){
		if(!finder.checkRequirementsMet(context)){
			return;
		}
		
		if(!AppSettings.beaconsEnabled){
			return;
		}
		
		try{
			// Any running service is stopped first; errors from the stop are ignored.
			stopBeaconMonitoring(context);
		}catch(Exception ea) {}
		
		// The store is initialised, opened and loaded before the repository is queried.
		DataStore.initSettings(context);
		DataStore.store.open();
		DataStore.store.load();
		ProjectRepository repo = new ProjectRepository();
		ArrayList<Sensor> projects = repo.getVisibleProjects();
		if(projects != null){
			// The service starts only when at least one visible project exists.
			if(projects.size() > 0){
				Intent service = new Intent(context, BeaconsMonitoringService.class);
				context.startService(service);
			}
		}
	}

	public static void stopBeaconMonitoring(Context context){
		Intent service = new Intent(context, BeaconsMonitoringService.class);
		context.stopService(service);
	}
	
	/**
	 * Returns (objectId, proximityCode) of the chosen beacon. It returns (0,0) when nothing
	 * qualifies, when another call is in progress, or when an exception occurs. The stored
	 * beacons are loaded on first use.
	 */
	public Point findNearestBeacon(List<com.estimote.coresdk.recognition.packets.Beacon> foundBeacons){
		if(busy){
			return new Point(0,0);
		}
		busy = true;
		
		try{
			if(this.beaconList == null){
				BeaconRepository repo = new BeaconRepository();
				this.beaconList = repo.getActiveBeacons();
			}
	
			Beacon nearestBeacon = null;
			// Starting bound for the distance test, so a first candidate needs an average distance
			// greater than 0 and below 10000.
			double nearestDistance = 10000.0;
			if(this.beaconList != null){
				for(com.estimote.coresdk.recognition.packets.Beacon foundBeacon : foundBeacons){
					for(Beacon beacon : this.beaconList){
						// Matches on major, minor and a case-insensitive UUID; stored beacons
						// without a positive smart object id are never considered.
						if(beacon.getMajor() == foundBeacon.getMajor() && beacon.getMinor() == foundBeacon.getMinor() && beacon.getUuid().equalsIgnoreCase(foundBeacon.getProximityUUID().toString())
								&& beacon.getSmartObjectId() > 0) {
							double distance = com.estimote.coresdk.observation.region.RegionUtils.computeAccuracy(foundBeacon);
							// Only a real, positive distance is stored as a sample, and it resets
							// the miss counter. Otherwise misses accumulate, and the 16th miss in
							// a row resets the beacon's state.
							if(!Double.isNaN(distance) && distance > 0) {
								beacon.missCount = 0;
								beacon.addSample(distance);
								Log.d("smartzona.viewer", "NEAREST - computeAccuracy obj=" + beacon.objectId + " distance=" + distance);
							}
							else{
								beacon.missCount++;
								if(beacon.missCount > 15){
									beacon.reset();
								}
							}

							// Page data is resolved once per beacon: objectId 0 means not looked
							// up yet, and -1 means no page was found, so later calls skip the
							// lookup.
							if(beacon.objectId == 0){
								PageDao pageDao = new PageDao();
								ConfigBase page = pageDao.findById(beacon.getSmartObjectId());
								if(page != null){
									// Each proximity band is enabled when its show mode is
									// AUTOMATIC or AFTER_QUESTION, or when it has a non-empty
									// advance message.
									beacon.farEnabled = page.getShowInfo30m().equalsIgnoreCase("AUTOMATIC") || 
											page.getShowInfo30m().equalsIgnoreCase("AFTER_QUESTION") ||
											page.getAdvanceMessage30m().length() > 0;
									
									beacon.nearEnabled = page.getShowInfo3m().equalsIgnoreCase("AUTOMATIC") ||
											page.getShowInfo3m().equalsIgnoreCase("AFTER_QUESTION") ||
											page.getAdvanceMessage3m().length() > 0;
									
									beacon.immediateEnabled = page.getShowInfo().equalsIgnoreCase("AUTOMATIC") ||
											page.getShowInfo().equalsIgnoreCase("AFTER_QUESTION") ||
											page.getAdvanceMessage().length() > 0;

									beacon.objectId = page.getId();
									beacon.priority = page.getPriority();
								}
								else{
									beacon.objectId = -1;
								}
							}
							// A strictly higher priority replaces the current pick whatever its
							// distance; at equal priority the smaller positive average distance
							// wins. For example, with a pick of priority 1 at 2.0 m, a priority 2
							// beacon at 5.0 m wins, a priority 1 beacon at 1.5 m wins, and a
							// priority 0 beacon never wins.
							if(beacon.objectId > 0 && beacon.hasProximity()){
								if(nearestBeacon != null && nearestBeacon.priority < beacon.priority || 
										((nearestBeacon == null || nearestBeacon.priority <= beacon.priority) && 
												beacon.getAverageDistance() > 0 && beacon.getAverageDistance() < nearestDistance)){
									nearestDistance = beacon.getAverageDistance(); 
									nearestBeacon = beacon;
								}
							}
						}
					}
				}
			}
			if(nearestBeacon != null){
				this.nearestObjectId = nearestBeacon.objectId;
				busy = false;
				// x holds the page object id and y the beacon's proximity code.
				return new Point(this.nearestObjectId, nearestBeacon.getProximityCode());
			}
			busy = false;
			return new Point(0,0);
		}catch(Exception ee){
			// state is reset below
		}
		busy = false;
		return new Point(0,0);
	}
	
	/**
	 * Loads fresh Beacon objects, so all accumulated samples, miss counts and page flags are lost.
	 */
	public void reloadBeacons(){
		beaconList = null;
		nearestObjectId = 0;
		BeaconRepository repo = new BeaconRepository();
		beaconList = repo.getActiveBeacons();
	}
	
	public void setRangingListener(com.estimote.coresdk.service.BeaconManager.BeaconRangingListener listener){
		estimoteService.setRangingListener(listener);
	}

	/**
	 * Ranging starts only for a non-null, non-empty list, once the service has connected. The
	 * region's null UUID, major and minor match any beacon.
	 */
	public void startRanging(ArrayList<String> uuids){
		if(uuids == null || uuids.size() == 0){
			return;
		}

		estimoteService.connect(new com.estimote.coresdk.service.BeaconManager.ServiceReadyCallback(){
		    @Override
		    public void onServiceReady() {
		        try{
		            com.estimote.coresdk.observation.region.beacon.BeaconRegion rangingRegion =
		                    new com.estimote.coresdk.observation.region.beacon.BeaconRegion("snp",null, null, null);
		    		estimoteService.startRanging(rangingRegion);
		        }
		        catch (Exception e) {
		            Log.e("smartzona.viewer", "Cannot start ranging", e);
		        }
		    }
		});
	}
	
	/**
	 * Returns false without BLE support. Otherwise it asks once to enable Bluetooth and returns
	 * false; after that request has been made it returns true even while Bluetooth stays off. The
	 * result arrives in the activity's onActivityResult.
	 */
	public boolean ensureBluetoothEnabled(Activity activity) {
		if(!com.estimote.coresdk.common.requirements.SystemRequirementsHelper.isBluetoothLeAvailable(activity)){
			return false;
		}
		
		// BLUETOOTH CHECK
		if(!AppSettings.bluetoothRequested && !com.estimote.coresdk.common.requirements.SystemRequirementsHelper.isBluetoothEnabled(activity)){
			AppSettings.bluetoothRequested = true;
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			activity.startActivityForResult(enableBtIntent, 1234);
			return false;
		}
		return true;
	}

	/**
	 * Requires both BLE support and Bluetooth switched on; unlike ensureBluetoothEnabled it never
	 * prompts.
	 */
	public boolean checkRequirementsMet(Context context){
		if(!com.estimote.coresdk.common.requirements.SystemRequirementsHelper.isBluetoothLeAvailable(context)){
			return false;
		}

		if(!com.estimote.coresdk.common.requirements.SystemRequirementsHelper.isBluetoothEnabled(context)){
			return false;
		}
		return true;
	}
	
	public void disconnect(){
		estimoteService.disconnect();
	}

}
