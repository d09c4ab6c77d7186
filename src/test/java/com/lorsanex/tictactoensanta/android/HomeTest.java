package com.lorsanex.tictactoensanta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.oblatro.angrybird.android.config.MoreGamesInterface;
import com.oblatro.angrybird.android.model.Model;
import com.oblatro.angrybird.android.music.MusicPlayer;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class HomeTest extends AppTest {

	@Test
	public void launcherIntentOpensHomeWithItsButtonsAndBanner() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<?> screen = Class.forName(launch.getComponent().getClassName());
		Home home = (Home) Robolectric.buildActivity(screen.asSubclass(Home.class), launch).setup().get();

		for (int id : new int[] { R.id.oneplayer, R.id.twoplayer, R.id.howtoplay, R.id.moregamesBtn }) {
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}
		ViewGroup ad2 = home.findViewById(R.id.ad2);
		assertTrue(ad2.getChildAt(ad2.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void playerButtonsSetTheModeAndOpenNameEntry() {
		Home home = start(Home.class);
		home.findViewById(R.id.oneplayer).performClick();
		assertTrue(Model.isOnePlayer());
		assertEquals(EnterName.class.getName(), opened(home));
		assertTrue(home.isFinishing());

		home = start(Home.class);
		home.findViewById(R.id.twoplayer).performClick();
		assertFalse(Model.isOnePlayer());
		assertEquals(EnterName.class.getName(), opened(home));
	}

	@Test
	public void howToPlayOpensTheInstructions() {
		Home home = start(Home.class);
		home.findViewById(R.id.howtoplay).performClick();
		assertEquals(Instruction.class.getName(), opened(home));
		assertTrue(home.isFinishing());
	}

	@Test
	public void volumeKeysStayWithinZeroToFive() {
		Home home = start(Home.class);
		for (int i = 0; i < 6; i++) {
			press(home, KeyEvent.KEYCODE_VOLUME_UP);
		}
		assertEquals(5, MusicPlayer.volumeCOunter);
		assertEquals(5f, shadowOf(MusicPlayer.clickMusic).getLeftVolume(), 0f);
		for (int i = 0; i < 6; i++) {
			press(home, KeyEvent.KEYCODE_VOLUME_DOWN);
		}
		assertEquals(0, MusicPlayer.volumeCOunter);
		assertEquals(0f, shadowOf(MusicPlayer.jerryMusic).getRightVolume(), 0f);
	}

	@Test
	public void backStopsTheSoundsAndClosesTheApp() {
		Home home = start(Home.class);
		press(home, KeyEvent.KEYCODE_BACK);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(MusicPlayer.clickMusic).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(MusicPlayer.tomMusic).getState());
		assertTrue(home.isFinishing());
	}

	@Test
	public void startAndStopReachTheAnalytics() {
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
		controller.pause().stop();
		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			calls.append(item.msg).append(';');
		}
		assertEquals("onStartSession;onPageView;logEvent Home;onEndSession;endTimedEvent Home;",
				calls.toString());
	}

	@Test
	public void moreGamesOpensTheUrlThatTheConfigGivesThisApp() throws Exception {
		byte[] config = Files.readAllBytes(Paths.get("stubs/moregames/index.xml"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/androidmoregames/html/index.xml", exchange -> {
			exchange.sendResponseHeaders(200, config.length);
			exchange.getResponseBody().write(config);
			exchange.close();
		});
		server.start();
		String proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			assertEquals("http://www.games-portal.example/androidmoregames/html/tictactoe.html",
					moreGamesTarget());
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
			server.stop(0);
		}
	}

	@Test
	public void moreGamesKeepsTheDefaultUrlWithNoServer() throws Exception {
		// surefire points the proxy at a closed port on this machine
		assertEquals("http://www.games-portal.example/androidmoregames/html/index.html",
				moreGamesTarget());
	}

	/** Starts Home, waits for its config fetch and returns what the more-games button opens. */
	private static String moreGamesTarget() throws Exception {
		Home home = start(Home.class);
		Field field = MoreGamesInterface.class.getDeclaredField("mExecutorService");
		field.setAccessible(true);
		ExecutorService executor = (ExecutorService) field.get(null);
		executor.shutdown();
		assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
		home.findViewById(R.id.moregamesBtn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
