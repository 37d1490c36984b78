/*
 * Prints, rather than asserts, what FootballTransferActivity shows once loaded from SiteServer:
 * the dialog title, the banner text, and whether the dialog closed. It then gives each of the five
 * tabs' label, icon resource name and every row's three text fields. Waiting goes through
 * FootballTransferActivityTest.loaded, so the run fails if the dialog is still open after about 10
 * s.
 */
package com.dh.footballtransfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import sites.SiteServer;

/**
 * The start: serves the stand-in sites, has Robolectric create FootballTransferActivity and prints
 * what its screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Nothing here stops the server; the proxy properties it sets stay in force for the rest
		// of the JVM.
		SiteServer.start();
		FootballTransferActivity activity = Robolectric.buildActivity(FootballTransferActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The title is read before loading finishes, while the dialog is still showing.
		System.out.println("Dialog: " + shadowOf(dialog).getTitle());
		System.out.println("Banner: " + ((TextView) ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0)).getText());
		FootballTransferActivityTest.loaded(dialog);
		System.out.println("Dialog after loading: " + (dialog.isShowing() ? "shown" : "closed"));

		TabHost tabhost = (TabHost) activity.findViewById(R.id.tabhost);
		for (int tab = 0; tab < 5; tab++) {
			tabhost.setCurrentTab(tab);
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabhost).getCurrentTabSpec());
			// getCreatedFromResId gives the icon drawable's resource id, which is turned into its
			// entry name for printing.
			int icon = shadowOf(spec.getIndicatorIcon()).getCreatedFromResId();
			System.out.println("== " + spec.getIndicatorLabel() + " (icon: " + activity.getResources().getResourceEntryName(icon) + ")");
			ListView list = (ListView) tabhost.getCurrentView();
			// Loops over the adapter's count, so a tab with no rows prints only its heading.
			for (int row = 0; row < list.getAdapter().getCount(); row++) {
				View view = list.getAdapter().getView(row, null, list);
				System.out.println("  - " + text(view, R.id.textView1) + " | " + text(view, R.id.textView2) + " | " + text(view, R.id.textView3));
			}
		}
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
