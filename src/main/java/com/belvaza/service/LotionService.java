package com.belvaza.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.belvaza.utils.Logger2;

/** Started on the main screen for a signed-in user: notes where the phone last was, when it may know. */
public class LotionService extends Service {

	static Location lastLocation;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			lastLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		Logger2.debug("location %s", lastLocation);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
