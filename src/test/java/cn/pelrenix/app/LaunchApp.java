/*
 * Starts SplashActivity from the package's launch intent, then builds MainActivity from the intent
 * the splash screen starts. It lets queued work run, prints every visible text under the decor
 * view, and draws the window into a PNG file.
 */
package cn.pelrenix.app;


import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * 启动命令（README）：在 Robolectric 中从启动页打开应用，直到首页；
 * 打印屏幕上的文字，并把截图存为 target/screen.png。平时的测试不运行它（pom 排除）。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestCase {

	@Test
	public void launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final ActivityController<SplashActivity> splash = Robolectric.buildActivity(
				SplashActivity.class, launcher).setup();
		// started is expected to return the intent the splash activity launched.
		Intent next = started(splash.get());
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Sixty pump rounds give network and timer work time to fill the home screen before the
		// capture.
		pump(60);
		View root = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getSimpleName() + " ==");
		for (String t : visibleTexts(root)) {
			System.out.println(t);
		}
		// Native graphics mode makes draw produce real pixels, and the bitmap takes the decor
		// view's laid-out size.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
