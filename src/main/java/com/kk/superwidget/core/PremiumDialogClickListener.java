/*
 * Dialog button handler that, on any click, opens the store page for the key package using the
 * owning dialog's context.
 */
package com.kk.superwidget.core;

final class PremiumDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final PremiumDialog owner;

	PremiumDialogClickListener(PremiumDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(android.content.DialogInterface arg0, int arg1) {
		PremiumDialog.openPlayStore(owner, owner.context, "com.kk.launcher.prokey");
	}

}
