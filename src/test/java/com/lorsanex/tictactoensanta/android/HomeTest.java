/*
 * Exercises the home screen: its launcher entry, the buttons that open other screens, the volume
 * and Back keys acting on MusicPlayer's shared players, the analytics calls on start and stop, and
 * the more-games button. The more-games tests let Home's config fetch finish and then read the URL
 * the button opens; one serves the config itself through a local HTTPS proxy with a key made for
 * the run.
 */
package com.lorsanex.tictactoensanta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.oblatro.angrybird.android.config.MoreGamesInterface;
import com.oblatro.angrybird.android.model.Model;
import com.oblatro.angrybird.android.music.MusicPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class HomeTest extends AppTest {

	@Test
	public void launcherIntentOpensHomeWithItsButtonsAndBanner() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Starting from the package's launcher intent checks that the manifest makes Home the
		// entry screen; asSubclass throws if the launched class is not a Home.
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

		// The first Home finished after its click, so a new one is started for the second button.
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
		press(home, KeyEvent.KEYCODE_VOLUME_UP);
		// One press raises volumeCounter to 1, giving volume 0.2, one fifth per step.
		assertEquals(0.2f, shadowOf(MusicPlayer.hitMusic1).getLeftVolume(), 0.001f);
		for (int i = 0; i < 5; i++) {
			press(home, KeyEvent.KEYCODE_VOLUME_UP);
		}
		// Six presses in all stop at 5, which gives full volume 1.
		assertEquals(5, MusicPlayer.volumeCounter);
		assertEquals(1f, shadowOf(MusicPlayer.clickMusic).getLeftVolume(), 0f);
		for (int i = 0; i < 6; i++) {
			press(home, KeyEvent.KEYCODE_VOLUME_DOWN);
		}
		// Six presses down from 5 stop at 0 rather than going below it.
		assertEquals(0, MusicPlayer.volumeCounter);
		// The checks use different players and channels, each expected to follow the one counter.
		assertEquals(0f, shadowOf(MusicPlayer.jerryMusic).getRightVolume(), 0f);
	}

	@Test
	public void backStopsTheSoundsAndClosesTheApp() {
		Home home = start(Home.class);
		press(home, KeyEvent.KEYCODE_BACK);
		// Back releases the players, which leaves them in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(MusicPlayer.clickMusic).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(MusicPlayer.tomMusic).getState());
		assertTrue(home.isFinishing());
	}

	@Test
	public void soundsDoNothingOnceReleased() {
		MusicPlayer.shouldPlayMusic = true;
		Home home = start(Home.class);
		// as on a device, a released player throws when it is used
		for (MediaPlayer player : new MediaPlayer[] { MusicPlayer.clickMusic, MusicPlayer.hitMusic1,
				MusicPlayer.hitMusic2, MusicPlayer.tomMusic, MusicPlayer.jerryMusic }) {
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		}
		press(home, KeyEvent.KEYCODE_BACK);
		// a second Back before the screen closes
		press(home, KeyEvent.KEYCODE_BACK);
		// With released players set to throw, the second Back and this call pass only if nothing
		// uses the players after their release.
		MusicPlayer.pauseMusic();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(MusicPlayer.clickMusic).getState());
	}

	@Test
	public void startAndStopReachTheAnalytics() {
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
		controller.pause().stop();
		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			calls.append(item.msg).append(';');
		}
		// The session start, page view and Home event are logged when the screen starts, and the
		// session end and end of the timed event when it stops, in this order.
		assertEquals("onStartSession;onPageView;logEvent Home;onEndSession;endTimedEvent Home;",
				calls.toString());
	}

	@Test
	public void moreGamesOpensTheUrlThatTheConfigGivesThisApp() throws Exception {
		byte[] config = Files.readAllBytes(Paths.get("stubs/moregames/index.xml"));
		// a key for the config server's name, made for this run and trusted by it alone
		Path store = Paths.get("target/moregames.p12");
		// keytool refuses to add a key pair under an alias already in the store, so a store left
		// from an earlier run is removed first.
		Files.deleteIfExists(store);
		char[] password = "moregames".toCharArray();
		// waitFor lets keytool finish writing the store before it is loaded.
		new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-keystore", store.toString(), "-storepass", new String(password),
				"-keyalg", "RSA", "-dname", "CN=www.games-portal.example",
				"-ext", "SAN=dns:www.games-portal.example").inheritIO().start().waitFor();
		KeyStore keys = KeyStore.getInstance(store.toFile(), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX");
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		// One context serves both sides: the server presents the key, and the client, through the
		// default factory set below, checks it against the same store.
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

		// the HTTPS proxy on this machine opens the tunnel and answers inside it as the server
		List<String> requests = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port; the socket listens on loopback only and queues
		// one connection.
		ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread server = new Thread(() -> {
			try (Socket client = proxy.accept()) {
				// The first request arrives in plain text and is the proxy CONNECT; the 200 reply
				// opens the tunnel.
				requests.add(requestLine(client.getInputStream()));
				client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
				// TLS is layered on the same socket in server mode; true makes closing the secure
				// socket close the plain one too.
				SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client,
						null, client.getPort(), true);
				secure.setUseClientMode(false);
				requests.add(requestLine(secure.getInputStream()));
				// Content-Length and Connection: close let the client read exactly the config and
				// stop.
				secure.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + config.length
						+ "\r\nConnection: close\r\n\r\n").getBytes());
				secure.getOutputStream().write(config);
				secure.close();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		server.start();
		// The default socket factory and the proxy port are JVM-wide, so their old values are
		// saved and put back in finally to keep other tests unaffected.
		SSLSocketFactory sockets = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		String proxyPort = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
		try {
			assertEquals("http://www.games-portal.example/androidmoregames/html/tictactoe.html",
					moreGamesTarget());
			// The CONNECT to port 443 shows the fetch went through the proxy over HTTPS, and the
			// GET names the config file it asked for.
			assertEquals(Arrays.asList("CONNECT www.games-portal.example:443 HTTP/1.1",
					"GET /androidmoregames/html/index.xml HTTP/1.1"), requests);
		} finally {
			System.setProperty("https.proxyPort", proxyPort);
			HttpsURLConnection.setDefaultSSLSocketFactory(sockets);
			proxy.close();
		}
	}

	/** Reads a request's head and returns its first line. */
	private static String requestLine(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII), 1);
		String first = reader.readLine();
		// Header lines are read and dropped up to the empty line that ends the head, so the reply
		// is written only after the whole request is in.
		while (!reader.readLine().isEmpty()) {
		}
		return first;
	}

	/**
	 * With no server reachable the fetch fails, and the button keeps its default page.
	 */
	@Test
	public void moreGamesKeepsTheDefaultUrlWithNoServer() throws Exception {
		// surefire points the proxy at a closed port on this machine
		assertEquals("http://www.games-portal.example/androidmoregames/html/index.html",
				moreGamesTarget());
	}

	/** Starts Home, waits for its config fetch and returns what the more-games button opens. */
	private static String moreGamesTarget() throws Exception {
		Home home = start(Home.class);
		// The fetch runs on MoreGamesInterface's private static executor; shutting it down and
		// waiting lets the queued fetch finish before the button is pressed, and the assert fails
		// if that takes over ten seconds.
		Field field = MoreGamesInterface.class.getDeclaredField("mExecutorService");
		field.setAccessible(true);
		ExecutorService executor = (ExecutorService) field.get(null);
		executor.shutdown();
		assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
		home.findViewById(R.id.moregamesBtn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The button opens the page with an ACTION_VIEW intent whose data is the URL.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
