/*
 * Checks whether the paid key app is installed and can show an AlertDialog whose positive button
 * sends the user to that app's store page. The store link is tried first in the store app, then as
 * a web link in any app that accepts it, and a toast is shown when neither can start.
 */
package com.kk.superwidget.core;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.kk.superwidget.R;

import java.util.List;

public final class PremiumDialog {
	/**
	 * Package-visible so PremiumDialogClickListener can pass it to openPlayStore.
	 */
	Context context;

	public PremiumDialog(Context ctx) {
		context = ctx;
	}

	// Opens the Play Store page of the package, falling back to the web page
	static void openPlayStore(PremiumDialog dialog, Context ctx,
			String packageName) {
		boolean ok = false;
		Intent localIntent = new Intent("android.intent.action.VIEW");
		localIntent.setData(Uri.parse("market://details?id=" + packageName));
		localIntent.setPackage("com.android.vending");
		// setPackage limits the intent to the store app, so if that app is absent, startActivity
		// throws and ok stays false.
		if (tryStartActivity(ctx, localIntent))
			ok = true;
		if (!ok) {
			localIntent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ packageName));
			// Clearing the package lets any app that handles https links, such as a browser, open
			// the web page.
			localIntent.setPackage(null);
			if (tryStartActivity(ctx, localIntent))
				ok = true;
		}
		if (!ok) {
			Toast.makeText(ctx, ctx.getString(R.string.no_google_play_toast),
					Toast.LENGTH_SHORT).show();
		}
	}

	private static boolean tryStartActivity(final Context ctx, final Intent i) {
		try {
			ctx.startActivity(i);
		} catch (final ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	public final boolean isPremiumUnlocked() {
		// Both checks must pass: the package must be installed, and some activity must answer the
		// key action. If either fails, the result is false.
		if (isPackageInstalled(context, "com.kk.launcher.prokey")) {
			Intent i = new Intent("com.kk.launcher.PREMIUN_KEY");
			List<ResolveInfo> infos = context.getPackageManager()
					.queryIntentActivities(i, 0);
			if (infos.size() > 0) {
				return true;
			}
		}
		return false;
	}

	public final void showPremiumDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.premium_dialog_title);
		builder.setMessage(R.string.premium_dialog_msg);
		builder.setPositiveButton(R.string.premium_dialog_playstore, new PremiumDialogClickListener(this))
        .setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	private static boolean isPackageInstalled(final Context ctx,
			final String packageName) {
		// Any exception, typically NameNotFoundException for an absent package, counts as not
		// installed.
		try {
			ctx.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (final Exception e) {
			return false;
		}
	}
}
