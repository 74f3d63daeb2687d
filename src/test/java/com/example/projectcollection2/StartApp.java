/*
 * A launch-and-capture run. It starts the ad configuration server as a separate JVM, waits until
 * its first port accepts connections, and resolves the manifest's launcher activity. It then runs
 * that activity under Robolectric for five seconds of real time while draining the main looper,
 * prints every visible text and writes a PNG of the window. The server process is destroyed in
 * finally, so it does not outlive a failed run. Paths are relative, so the run must start from the
 * project root.
 */
package com.example.projectcollection2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.List;

/**
 * 启动应用（README 的启动命令）：先启动 stubs/adserver 的广告配置替身服务器，
 * 再由 Robolectric 启动清单中的启动器 Activity，等待界面稳定，打印屏幕上的文字，保存窗口截图。
 * 类名不匹配 surefire 的测试命名，只在 -Dtest=StartApp 时运行。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs AdServer.java as a single source file with the JVM that runs the tests; inheritIO
        // merges its log into this run's output.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/adserver/AdServer.java").inheritIO().start();
        try {
            // Only the first default port is awaited; the other ports are not checked.
            waitForPort(18081);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            // Takes the first match; get(0) throws IndexOutOfBoundsException if the manifest
            // declares no launcher activity.
            Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
            // 等待网络回调与广告加载（最多 5 秒）
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + cls.getSimpleName() + " 屏幕上的文字:");
            printTexts(root);
            // The size comes from layout; with the configured w360dp-h640dp-xhdpi screen (2x
            // density) the window should be 720×1280 px. NATIVE graphics mode is what lets draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory does not exist.
            File png = new File("target/screen-main.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== 截图: " + png.getAbsolutePath());
        } finally {
            server.destroy();
        }
    }

    private static void waitForPort(int port) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // A successful connect means the server is listening, and the socket closes at once;
            // 200 tries of 100 ms give a 20-second limit.
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("广告配置服务器未启动");
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Texts are printed in depth-first view order, and empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
