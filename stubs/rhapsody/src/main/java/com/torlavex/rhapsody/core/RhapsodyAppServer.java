package com.torlavex.rhapsody.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the application's entry point of the binding (in a real installation it attaches
 * to a running application through the native library). Here one application runs in this JVM:
 * StandInApplication, with the model named by the system property rhapsody.model.
 */
public class RhapsodyAppServer {
	private static boolean releaseInterfacesOnGBMode;
	private static boolean collectionCachingMode;

	public static IRPApplication createRhapsodyApplicationDllServer() {
		return StandInApplication.running();
	}

	public static IRPApplication getActiveRhapsodyApplication() {
		return StandInApplication.running();
	}

	public static IRPApplication getActiveRhapsodyApplicationByID(String id) {
		StandInApplication app = StandInApplication.running();
		if (!app.id.equals(id))
			throw new RhapsodyRuntimeException("No running application with the ID " + id);
		return app;
	}

	public static List getActiveRhapsodyApplicationIDList() {
		List ids = new ArrayList();
		ids.add(StandInApplication.running().id);
		return ids;
	}

	public static void setReleaseInterfacesOnGBMode(boolean release) {
		releaseInterfacesOnGBMode = release;
	}

	public static void setCollectionCachingMode(boolean caching) {
		collectionCachingMode = caching;
	}
}
