/*
 * Runnable that waits 50 ms on its own thread and then finishes the given activity; an interrupt
 * skips the finish and only logs.
 */
package com.kk.superwidget;

final class FinishActivityTask implements Runnable {
	final BrightnessHideActivtiy activity;

	FinishActivityTask(BrightnessHideActivtiy activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void run() {
		try{
			Thread.sleep(50);
			activity.finish();
		}catch(InterruptedException e){
			e.printStackTrace();
		}
	}
}
