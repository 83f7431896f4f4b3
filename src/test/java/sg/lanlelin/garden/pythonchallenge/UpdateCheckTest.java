/*
 * Runs UpdateManager.checkForUpdate against a local HTTP server whose version answer the test
 * changes. It waits for each check by counting how often the app context opens its preferences.
 * The first answer must store the version without flagging the topic. A higher one must store it
 * and flag only that topic, and the flag must stay set afterwards.
 */
package sg.lanlelin.garden.pythonchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.util.DataSource;
import sg.lanlelin.garden.pythonchallenge.util.Update;
import sg.lanlelin.garden.pythonchallenge.util.UpdateManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/**
	 * Volatile because the server thread reads it while the test thread changes it.
	 */
	private volatile String remoteVersion = "1";
	private final AtomicInteger answers = new AtomicInteger();
	/** The app, counting the answers that a check stores: only its response opens the preferences. */
	private final Context app = new ContextWrapper(RuntimeEnvironment.getApplication()) {
		@Override
		public SharedPreferences getSharedPreferences(String name, int mode) {
			// Every lookup counts, including the test's own, but that one happens before the first
			// check takes its snapshot.
			answers.incrementAndGet();
			return super.getSharedPreferences(name, mode);
		}
	};

	/** Runs one check against the server and waits, at most 10 s, until its answer is stored. */
	private void check(Update update) throws InterruptedException {
		int before = answers.get();
		UpdateManager.checkForUpdate(app, update);
		long end = System.currentTimeMillis() + 10000;
		while (answers.get() == before) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no answer stored from the update server");
			Thread.sleep(20);
			// The sleep gives the network thread time to work; idling the main looper then runs
			// any callback posted there, such as the one that stores the answer.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void firstCheckStoresVersionOneAndAHigherRemoteVersionFlagsTheTopicUntilApplied() throws Exception {
		// Port 0 lets the system pick a free port on loopback.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("{\"version\": \"" + remoteVersion + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			// Only the list update path gets 200 and any other path gets 404, so the update's URL
			// must resolve to UPDATE_LIST_URL.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/" + DataSource.UPDATE_LIST_URL) ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// Index 6 is LIST in TOPIC_KEYS, so the version, the key and the path all refer to the
			// list topic.
			Update list = new Update(UpdateManager.UPDATE_VERSION[6], AppController.TOPIC_KEYS[6], base + DataSource.UPDATE_DATA_SOURCES[6]);
			SharedPreferences prefs = app.getSharedPreferences(UpdateManager.UPDATE_PREF, 0);

			check(list);
			assertEquals(1, prefs.getInt("list_version", -1));
			assertFalse(UpdateManager.hasUpdate(app, "LIST"));

			remoteVersion = "2";
			check(list);
			assertEquals(2, prefs.getInt("list_version", -1));
			assertTrue(UpdateManager.hasUpdate(app, "LIST"));
			check(list);
			// A repeat of the same version leaves the flag set.
			assertTrue(UpdateManager.hasUpdate(app, "LIST"));
			assertFalse(UpdateManager.hasUpdate(app, "STRING"));
		} finally {
			server.stop(0);
		}
	}
}
