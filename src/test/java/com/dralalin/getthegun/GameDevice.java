package com.dralalin.getthegun;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device and the engine around the plug-in: a started game activity, and what the tests and
 * the example need to set up Play services and accounts, run started services and read Unity's
 * messages.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameDevice {

	protected Application app;
	protected Activity game;

	@Before
	public void startGame() {
		app = RuntimeEnvironment.getApplication();
		// A device without AppMetrica's advertising-id service.
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		game = Robolectric.buildActivity(UnityPlayerProxyActivity.class).setup().get();
	}

	protected void installPlayServices() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	protected void addAccount(String name) {
		shadowOf(AccountManager.get(app)).addAccount(new Account(name, "com.google"));
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts each service that was asked for and that the manifest declares, as the system does,
	 * waits for their work, and returns their class names.
	 */
	protected List<String> runStartedServices() throws ClassNotFoundException {
		List<String> started = new ArrayList<String>();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
			if (declared == null) {
				continue;
			}
			started.add(declared.serviceInfo.name);
			Class<? extends Service> type = Class.forName(declared.serviceInfo.name).asSubclass(Service.class);
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				shadowOf(looper).idle();
			}
		}
		return started;
	}

	/** The messages that the plug-in sent to a method of the Unity object "Main Camera". */
	protected static List<String> sentTo(String method) {
		List<String> messages = new ArrayList<String>();
		String prefix = "Main Camera." + method + ": ";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(prefix)) {
				messages.add(item.msg.substring(prefix.length()));
			}
		}
		return messages;
	}
}
