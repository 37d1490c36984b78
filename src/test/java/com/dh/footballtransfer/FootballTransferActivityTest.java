/*
 * Runs FootballTransferActivity under Robolectric against local HTTP endpoints: either SiteServer,
 * which answers as a proxy with saved pages, or a socket that accepts connections and never
 * replies. setup() returns while loading is still under way behind a dialog. The helpers wait for
 * that dialog by idling the main looper, read each tab's ListView through its adapter, and click
 * rows to capture the Intent for WebView_open. The loading tests set the JVM-wide http.proxyHost
 * and http.proxyPort properties before building the activity.
 */
package com.dh.footballtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sites.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class FootballTransferActivityTest {
	private static FootballTransferActivity start() throws Exception {
		// setup() runs the lifecycle through resume, which starts the loading; the latest dialog
		// at that point is taken to be the loading dialog.
		FootballTransferActivity activity = Robolectric.buildActivity(FootballTransferActivity.class).setup().get();
		loaded(ShadowDialog.getLatestDialog());
		return activity;
	}

	// Runs the main thread's tasks until the loading dialog closes.
	static void loaded(Dialog dialog) throws Exception {
		// Polls at most 200 times with 50 ms between, about 10 s in all. Each idle runs the tasks
		// posted to the main thread, so loaded results can close the dialog. The last assertion
		// turns a timeout into a failure instead of letting the test read half-filled lists.
		for (int wait = 0; dialog.isShowing() && wait < 200; wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
	}

	// Points the app at a socket that takes connections and answers none; it closes after 10 s at
	// the latest.
	private static ServerSocket stall() throws Exception {
		// Port 0 picks a free port. The backlog of 50 lets the OS queue the app's connections
		// without any accept call, so each request waits for a reply that never comes.
		ServerSocket stalled = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
		// Closing after 10 s makes hung connections fail even when a test never closes the socket
		// itself.
		new Thread(() -> {
			try {
				Thread.sleep(10000);
				stalled.close();
			} catch (Exception e) {
			}
		}).start();
		return stalled;
	}

	private static ListView list(FootballTransferActivity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static String row(ListView list, int position) {
		// A null recycled view makes the adapter build a fresh row view for position.
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.textView1)).getText() + "|" + ((TextView) view.findViewById(R.id.textView2)).getText()
				+ "|" + ((TextView) view.findViewById(R.id.textView3)).getText();
	}

	private static String tap(FootballTransferActivity activity, int id, int position) {
		// The clicked view is null and the id equals position, so the listener has only the
		// position to go on.
		list(activity, id).performItemClick(null, position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// null means the click started no activity, as with the Completed tab.
		if (intent == null) return null;
		assertEquals(WebView_open.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("sendmessage");
	}

	@Test
	public void showsFiveTabsFilledFromTheSites() throws Exception {
		HttpServer sites = SiteServer.start();
		try {
			FootballTransferActivity activity = start();
			TabHost tabhost = (TabHost) activity.findViewById(R.id.tabhost);
			String[] labels = {"SkySports", "SkySports(EPL)", "Goal.com", "BBCSports", "Completed"};
			// List ids don't follow tab order: BBCSports at index 3 shows listView5, and Completed
			// at index 4 shows listView4.
			int[] lists = {R.id.list, R.id.listView2, R.id.listView3, R.id.listView5, R.id.listView4};
			for (int tab = 0; tab < 5; tab++) {
				tabhost.setCurrentTab(tab);
				assertEquals(labels[tab], shadowOf(shadowOf(tabhost).getCurrentTabSpec()).getIndicatorLabel());
				assertEquals(lists[tab], tabhost.getCurrentView().getId());
				assertEquals(3, ((ListView) tabhost.getCurrentView()).getCount());
			}
			assertEquals("Rovers sign striker Hale|Blackburn Rovers have completed the signing of striker Tom Hale from Leeds on a three-year deal.|18/12/26 10:42am",
					row(list(activity, R.id.list), 0));
			assertEquals("Spurs agree fee for Mendes", row(list(activity, R.id.listView2), 0).split("\\|")[0]);
			assertEquals("Leeds confirm Hale exit|The Championship club say the striker leaves with their thanks after four seasons.|Friday, December 18 2026 09:05",
					row(list(activity, R.id.listView3), 1));
			// BBC rows leave textView1 empty and put the title and source name in textView2 and
			// textView3.
			assertEquals("|Hammers join race for Silva|Daily Mail", row(list(activity, R.id.listView5), 1));
			// Each Completed row is built from the goal result fields: two spaces before "Type:",
			// the position in brackets, and the clubs in "To ... from ..." order.
			assertEquals("Date: 16/12/2026  Type: Loan|Name: Marco Lenz (Goalkeeper)|To Aston Villa from Hamburg", row(list(activity, R.id.listView4), 1));

			assertEquals("http://www1.skysports.com/football/news/11095/12002/city-reject-bid-for-okafor", tap(activity, R.id.list, 1));
			assertEquals("http://www1.skysports.com/football/news/11661/12013/everton-eye-january-move", tap(activity, R.id.listView2, 2));
			assertEquals("http://www.goal.com/en-gb/news/2892/transfer-zone/2026/12/17/4095/porto-accept-mendes-offer", tap(activity, R.id.listView3, 2));
			assertEquals("http://www.dailymail.co.uk/sport/football/west-ham-silva", tap(activity, R.id.listView5, 1));
			assertNull(tap(activity, R.id.listView4, 0));
		} finally {
			// stop(0) shuts the server down without waiting for exchanges in progress.
			sites.stop(0);
		}
	}

	@Test
	public void showsTheDialogWhileTheSitesStallAndEmptyListsWhenTheyFail() throws Exception {
		ServerSocket stalled = stall();
		FootballTransferActivity activity = Robolectric.buildActivity(FootballTransferActivity.class).setup().get();
		// The banner reads "Ad (test)", so the AdRequest passed to loadAd had testing set.
		assertEquals("Ad (test)", ((TextView) ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0)).getText());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Requires the dialog to stay open after requests have hung for 5.5 s.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
		// Closing the socket makes every pending request fail; the dialog must then close with all
		// five lists empty.
		stalled.close();
		loaded(dialog);
		for (int id : new int[] {R.id.list, R.id.listView2, R.id.listView3, R.id.listView4, R.id.listView5}) {
			assertEquals(0, list(activity, id).getCount());
		}
	}

	@Test
	public void closesTheDialogWhenDestroyedWhileLoading() throws Exception {
		ServerSocket stalled = stall();
		ActivityController<FootballTransferActivity> controller = Robolectric.buildActivity(FootballTransferActivity.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The destroy comes while requests still hang, so the activity itself must dismiss the
		// dialog.
		controller.pause().stop().destroy();
		assertFalse(dialog.isShowing());
		// Releasing the requests and idling afterwards runs whatever the loading posts after
		// destruction, so an exception there fails this test.
		stalled.close();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void webViewOpenLoadsTheUrlItIsSent() {
		Intent intent = new Intent().putExtra("sendmessage", "http://www.goal.com/en-gb/news/1");
		WebView_open activity = Robolectric.buildActivity(WebView_open.class, intent).setup().get();
		// webview is read directly, so the field must stay visible in this package, and the URL
		// from the extra must be loaded unchanged.
		assertEquals("http://www.goal.com/en-gb/news/1", shadowOf(activity.webview).getLastLoadedUrl());
	}
}
