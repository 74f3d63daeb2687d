/*
 * Robolectric tests for the two privacy pages. open() runs the app's own start(context), takes the
 * intent that call started, and builds the target activity from that intent so its extras come
 * through. filledHtml then reads the title bar text and the HTML last given to the WebView through
 * loadDataWithBaseURL, and checks that the template placeholders were replaced. The game policy
 * test also calls the WebView's client directly with a hand-built request to check how links are
 * routed and what the back button does.
 */
package com.example.projectcollection2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.example.projectcollection2.activity.ChildPrivacyActivity;
import com.example.projectcollection2.activity.GamePrivacyActivity;
import com.example.projectcollection2.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Jobs 19-20: the privacy pages show their filled templates; the child link opens the child page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /** Starts a page the way the app does (its start(context)) and returns the launched activity. */
    private static <A extends Activity> A open(Class<A> cls, Runnable start) {
        start.run();
        // getNextStartedActivity removes and returns the oldest recorded started intent, so each
        // call sees a different one.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // null here means start() launched nothing.
        assertTrue(started != null);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** The page's HTML, checked to be filled with the app name, company and email. */
    private static String filledHtml(Activity page, String title) {
        TitleBar bar = page.findViewById(R.id.tb_title);
        // Reads the title text through the bar's public binding.
        assertEquals(title, bar.binding.title.getText().toString());
        WebView web = page.findViewById(R.id.web);
        // Throws NullPointerException if the page loaded content by another route, because then
        // there is no loadDataWithBaseURL record.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        for (String s : new String[]{"相机合集", "示例科技有限公司", "service@example.com"}) {
            assertTrue(s, html.contains(s));
        }
        // ${ catches any placeholder left unfilled; the other two are literal template words that
        // must not survive filling.
        for (String s : new String[]{"${", "应用名称", "公司名称"}) {
            assertFalse(s, html.contains(s));
        }
        return html;
    }

    private static WebResourceRequest request(String url) {
        // A minimal request; in these tests the client's decision is checked only against the URL.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    // Job 19: the policy is filled, back finishes; childprivacy:// opens the child page, others load in place.
    @Test
    public void gamePolicyFilledAndChildLinkOpensChildPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GamePrivacyActivity page = open(GamePrivacyActivity.class, () -> GamePrivacyActivity.start(caller));
        assertTrue(filledHtml(page, "隐私政策").contains("childprivacy://"));

        WebView web = page.findViewById(R.id.web);
        // true means the client handled the link itself, which here must start
        // ChildPrivacyActivity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("childprivacy://open")));
        Intent child = shadowOf(page).getNextStartedActivity();
        assertEquals(ChildPrivacyActivity.class.getName(), child.getComponent().getClassName());

        // The return value is ignored; what matters is that the WebView loads the URL itself and
        // no activity is started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://example.com/terms"));
        assertEquals("https://example.com/terms", shadowOf(web).getLastLoadedUrl());
        // The child intent was already taken at 334, so null confirms that this link started
        // nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        ((TitleBar) page.findViewById(R.id.tb_title)).leftImg.performClick();
        // isFinishing turns true once the left image's click has called finish().
        assertTrue(page.isFinishing());
    }

    // Job 20: ChildPrivacyActivity.start shows the filled child policy.
    @Test
    public void childPolicyFilled() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChildPrivacyActivity page = open(ChildPrivacyActivity.class, () -> ChildPrivacyActivity.start(caller));
        assertTrue(filledHtml(page, "儿童隐私政策").contains("儿童隐私政策"));
    }
}
