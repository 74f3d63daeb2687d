/*
 * Drives MainActivity's ad flow against three local HTTP servers whose URLs are put in system
 * properties before each launch. Each Srv answers config requests with a body and status the test
 * can set, records their query strings, and records the bodies of show reports, which it always
 * answers with code 0. Tests launch the activity, call its ad methods, and use await to idle the
 * Robolectric main looper until an expected request, report or listener result appears. They then
 * check the saved SharedPreferences, the banner and flow boxes, and the report contents. servers()
 * starts everything before each test; stop() shuts the servers down and clears the properties.
 */
package com.example.projectcollection2;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.projectcollection2.activity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Jobs 21-24: ad config from the three servers (real Retrofit), SDK start, ads shown, show reports. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /** One config server on a free local port: replies `reply` with `status`, records asks and reports. */
    static final class Srv {
        final HttpServer http;
        /**
         * volatile because the server's handler thread reads status and reply while the test
         * thread changes them between calls.
         */
        volatile int status = 200;
        volatile String reply = "";
        /**
         * Copy-on-write lists let the handler thread append while the test thread reads sizes
         * inside await without locking.
         */
        final List<String> asks = new CopyOnWriteArrayList<>();
        final List<String> reports = new CopyOnWriteArrayList<>();

        Srv() throws IOException {
            // Port 0 asks the system for any free port, so the three servers never clash; url()
            // reads back the port actually bound.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // A single root context receives every path; handle tells reports from config requests
            // by the path suffix.
            http.createContext("/", this::handle);
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }

        void handle(HttpExchange ex) throws IOException {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            // Matching on the suffix lets any base path in front of it still count as a report.
            boolean report = ex.getRequestURI().getPath().endsWith("advertisement/adinfo/reportShow");
            if (report) reports.add(body);
            else if (ex.getRequestURI().getPath().endsWith("advertisement/adinfo/getAdInfoDetails")) asks.add(ex.getRequestURI().getQuery());
            // Reports always get a fixed code-0 reply and status 200, whatever status and reply
            // are set to. This lets a test fail config requests while reports still succeed.
            byte[] out = (report ? "{\"code\":0}" : reply).getBytes(UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            // A length of -1 tells HttpServer there is no body. With status 500 and an empty
            // reply, only headers are sent.
            ex.sendResponseHeaders(report ? 200 : status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
            ex.close();
        }
    }

    /**
     * Property keys, in the same order as nu, old and bak, so index i in servers() pairs each key
     * with its server.
     */
    private static final String[] KEYS = {"server.new", "server.old", "server.backup"};
    private Srv nu, old, bak;

    @Before
    public void servers() throws IOException {
        nu = new Srv();
        old = new Srv();
        bak = new Srv();
        Srv[] all = {nu, old, bak};
        for (int i = 0; i < 3; i++) System.setProperty(KEYS[i], all[i].url());
        // rewardVideo is static and outlives each test, so it is reset before every test for
        // closedTypesShowNothing to see false.
        ADActivity4.rewardVideo = false;
    }

    @After
    public void stop() {
        for (String k : KEYS) System.clearProperty(k);
        // A delay of 0 stops each server at once, without waiting for open exchanges.
        for (Srv s : new Srv[]{nu, old, bak}) s.http.stop(0);
    }

    /**
     * Builds one entry of queryAdInfoTypes. For example, type("4", "sp4", true) gives
     * {"dictValue":"4","adId":"sp4","adIsOpen":true}.
     */
    static String type(String dict, String id, boolean open) {
        return "{\"dictValue\":\"" + dict + "\",\"adId\":\"" + id + "\",\"adIsOpen\":" + open + "}";
    }

    /**
     * Wraps the entries in a full reply with a fixed adPlatformId and msg; only code and
     * platFormIsOpen vary between tests.
     */
    static String config(int code, boolean platformOpen, String... types) {
        return "{\"code\":" + code + ",\"msg\":\"ok\",\"data\":{\"adPlatformId\":\"5001\",\"platFormIsOpen\":"
                + platformOpen + ",\"queryAdInfoTypes\":[" + String.join(",", types) + "]}}";
    }

    /**
     * All six ad types open, each with an id that names its type, so shown views and saved prefs
     * can be traced back to their entry.
     */
    static final String[] ALL_OPEN = {type("1", "flow1", true), type("2", "ban2", true), type("3", "full3", true),
            type("4", "sp4", true), type("5", "rew5", true), type("8", "half8", true)};

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 5000 ms deadline; the assertion fails the test on the first poll after it passes.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Work queued on the main looper runs only when Robolectric idles it, so each round
            // idles it and then sleeps 10 ms to let the server threads answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs anything the callback that met the condition queued behind itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** loadAdMessage(0, …) on a live activity; returns what the listener heard. */
    static Object[] load(MainActivity a) throws InterruptedException {
        // A one-element array lets the lambda store the listener's argument; null means nothing
        // has been heard yet.
        Object[][] got = {null};
        a.loadAdMessage(0, p -> got[0] = p);
        await(() -> got[0] != null);
        return got[0];
    }

    static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so its startup
        // requests begin here.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return App.sharedPreferences();
    }

    static ViewGroup box(MainActivity a, int id) {
        return a.findViewById(id);
    }

    /** adTypes of the reports received, each checked to carry channel "1" (app_channel huawei). */
    static String reportedTypes(Srv s) {
        StringBuilder types = new StringBuilder();
        for (String r : s.reports) {
            JsonObject o = JsonParser.parseString(r).getAsJsonObject();
            // Each report must carry channel "1" and this app's package name; the raw body is the
            // failure message, so a bad report is shown in full.
            assertEquals(r, "1", o.get("channel").getAsString());
            assertEquals(App.getContext().getPackageName(), o.get("packageName").getAsString());
            // Types are appended in arrival order. Reports of splash, then the two dialog kinds,
            // then reward give "4835".
            types.append(o.get("adType").getAsString());
        }
        return types.toString();
    }

    // Job 21: the new server's config is saved with inverted statuses and the SDK start answers true.
    @Test
    public void newServerConfigSavedAndSdkStarted() throws Exception {
        // Splash (4) open, banner (2) closed, and a type 9 that none of the saved keys cover.
        nu.reply = config(0, true, type("4", "sp4", true), type("2", "ban2", false), type("9", "x9", true));
        MainActivity a = launch();
        // Launch makes the first request by itself; load below makes the second.
        await(() -> nu.asks.size() == 1);
        // Element 0 of the listener's array is true when the SDK started.
        assertEquals(true, load(a)[0]);
        assertEquals(2, nu.asks.size());
        assertTrue(nu.asks.get(1), nu.asks.get(1).contains("channel=1"));
        // A good reply from the new server means the old and backup servers are never asked.
        assertEquals(0, old.asks.size() + bak.asks.size());
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("platFormIsOpen", false));
        assertEquals("sp4", p.getString("kaipingId", null));
        // Statuses are saved inverted: adIsOpen true becomes "0" and false becomes "1", as
        // kaipingStatus and babberStatus show.
        assertEquals("0", p.getString("kaipingStatus", null));
        assertEquals("ban2", p.getString("babberId", null));
        assertEquals("1", p.getString("babberStatus", null));
        // types missing from the reply are saved closed with empty ids
        assertEquals("", p.getString("flowId", null));
        assertEquals("1", p.getString("flowStatus", null));
        assertEquals("1", p.getString("rewardedVideoStatus", null));
        assertEquals("1", p.getString("fullscreenStatus", null));
        // Banner is closed, so its box gets no view.
        assertEquals(0, box(a, R.id.cl_babber).getChildCount());
    }

    // Fallback: new down -> old (code 200) serves MainActivity; all bad -> one ask each, then false.
    @Test
    public void badRepliesStepNewOldBackupThenFalse() throws Exception {
        // With the new server stopped, its request fails and the app moves on to the old one.
        nu.http.stop(0);
        // Code 200 is accepted from the old server; the new server's reply with the same code is
        // rejected below.
        old.reply = config(200, true, ALL_OPEN);
        MainActivity a = launch();
        // A view in each box shows that the old server's config was used to show ads.
        await(() -> box(a, R.id.cl_babber).getChildCount() == 1 && box(a, R.id.cl_flow).getChildCount() == 1);
        assertEquals("sp4", prefs().getString("kaipingId", null));
        assertEquals(0, bak.asks.size());

        // all three bad: new answers old's code, old an HTTP error, backup a type without adIsOpen
        nu = new Srv();
        // The replacement server listens on a new port, so the property must point to it before
        // the next load.
        System.setProperty("server.new", nu.url());
        nu.reply = config(200, true, ALL_OPEN);
        old.status = 500;
        bak.reply = "{\"code\":0,\"data\":{\"adPlatformId\":\"9\",\"platFormIsOpen\":true,\"queryAdInfoTypes\":[{\"dictValue\":\"4\",\"adId\":\"bad\"}]}}";
        // commit writes synchronously, so the seeded values are in place before load runs.
        prefs().edit().clear().putBoolean("platFormIsOpen", false).putString("kaipingId", "keep").commit();
        // Drops the ask from the first launch so the count below covers only this load.
        old.asks.clear();
        assertEquals(false, load(a)[0]);
        // Each server is asked exactly once, in order, before the listener hears false.
        assertEquals(List.of(1, 1, 1), List.of(nu.asks.size(), old.asks.size(), bak.asks.size()));
        // a rejected reply keeps the saved ids
        assertEquals("keep", prefs().getString("kaipingId", null));
    }

    // A good reply with the platform closed, or the splash closed, answers false without the SDK.
    @Test
    public void closedPlatformKeepsOldIdsAndClosedSplashSkipsSdk() throws Exception {
        // Seeded values show which keys a closed-platform reply overwrites and which it keeps.
        prefs().edit().putBoolean("platFormIsOpen", true).putString("kaipingId", "oldSp")
                .putString("kaipingStatus", "0").putString("babberId", "oldBan").commit();
        nu.reply = config(0, false, ALL_OPEN);
        MainActivity a = launch();
        await(() -> nu.asks.size() == 1);
        assertEquals(false, load(a)[0]);
        // platFormIsOpen follows the reply, while ids and statuses keep their seeded values.
        assertFalse(prefs().getBoolean("platFormIsOpen", true));
        assertEquals("oldSp", prefs().getString("kaipingId", null));
        assertEquals("0", prefs().getString("kaipingStatus", null));
        assertEquals("oldBan", prefs().getString("babberId", null));

        // Second round: platform open but splash closed. The ids are saved, but the SDK isn't
        // started and nothing is shown.
        nu.reply = config(0, true, type("4", "sp4", false), type("2", "ban2", true));
        assertEquals(false, load(a)[0]);
        assertEquals("ban2", prefs().getString("babberId", null));
        assertEquals("1", prefs().getString("kaipingStatus", null));
        assertEquals(0, box(a, R.id.cl_babber).getChildCount() + box(a, R.id.cl_flow).getChildCount());
    }

    // Jobs 22 + 24: MainActivity puts banner and flow into their boxes; each show is reported.
    @Test
    public void mainActivityShowsBannerAndFlowAndReportsThem() throws Exception {
        nu.reply = config(0, true, ALL_OPEN);
        MainActivity a = launch();
        // Two reports, one for the banner and one for the flow ad, mark both as shown.
        await(() -> nu.reports.size() == 2);
        ViewGroup banner = box(a, R.id.cl_babber), flow = box(a, R.id.cl_flow);
        assertEquals(1, banner.getChildCount());
        assertEquals(1, flow.getChildCount());
        // Each shown view is a TextView whose text includes the configured id.
        assertTrue(((TextView) banner.getChildAt(0)).getText().toString().contains("ban2"));
        assertTrue(((TextView) flow.getChildAt(0)).getText().toString().contains("flow1"));
        String types = reportedTypes(nu);
        assertTrue(types, types.contains("2") && types.contains("1"));
    }

    // Job 23: splash, interstitial, full screen and reward run on a live activity and report 4/8/3/5.
    @Test
    public void splashInterstitialFullScreenRewardShowAndReport() throws Exception {
        nu.reply = config(0, true, ALL_OPEN);
        MainActivity a = launch();
        // Waits for the banner and flow reports from startup, then clears them so that only the
        // shows below are counted.
        await(() -> nu.reports.size() == 2);
        nu.reports.clear();

        List<Object[]> splash = new CopyOnWriteArrayList<>();
        // When the splash is ready, the listener gets true and the splash view at index 1.
        a.openSplashAD(p -> splash.add(p));
        await(() -> splash.size() == 1);
        assertEquals(true, splash.get(0)[0]);
        View view = (View) splash.get(0)[1];
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(view);
        // The splash report is awaited only once the view is attached to the activity's content.
        await(() -> nu.reports.size() == 1);
        view.performClick(); // tap closes the splash
        // The tap sends the listener a second call whose first element is false.
        assertEquals(false, splash.get(1)[0]);

        int[] shown = {0};
        // true and false open the two kinds; each must reach its listener once and add one report.
        a.openChaPing_FullScreen(true, p -> shown[0]++);
        await(() -> shown[0] == 1 && nu.reports.size() == 2);
        // The kind opened with true shows as a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        a.openChaPing_FullScreen(false, p -> shown[0]++);
        await(() -> shown[0] == 2 && nu.reports.size() == 3);

        a.rewardedVideo();
        await(() -> nu.reports.size() == 4);
        // Finishing the reward flow sets the static flag.
        assertTrue(ADActivity4.rewardVideo);
        // Report order gives the type codes: splash 4, the true kind 8, the false kind 3, reward
        // 5.
        assertEquals("4835", reportedTypes(nu));
    }

    // Closed types: splash answers false at once, the others stay silent and nothing is shown.
    @Test
    public void closedTypesShowNothing() throws Exception {
        nu.reply = config(0, true, type("4", "s", false), type("1", "f", false), type("2", "b", false),
                type("3", "c", false), type("5", "r", false), type("8", "h", false));
        MainActivity a = launch();
        // Waits until the closed splash status has been saved, so the calls below act on the
        // closed config.
        await(() -> "1".equals(prefs().getString("kaipingStatus", null)));
        Object[][] heard = {null};
        a.openSplashAD(p -> heard[0] = p);
        // The closed splash answers synchronously, so the result is checked before any idle.
        assertEquals(false, heard[0][0]);
        heard[0] = null;
        a.openBabber(p -> heard[0] = p);
        a.openFlowAD(p -> heard[0] = p);
        a.openChaPing_FullScreen(true, p -> heard[0] = p);
        a.openChaPing_FullScreen(false, p -> heard[0] = p);
        a.rewardedVideo();
        // Idle, wait 200 ms, then idle again, giving any queued or network work a chance to run
        // before checking that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(heard[0]);
        assertFalse(ADActivity4.rewardVideo);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, nu.reports.size());
    }
}
