/*
 * When the confirm view is clicked, this reports the widget id back to the caller as RESULT_OK and
 * saves the activity's mode settings for that id. It then starts WidgetService with its new-widget
 * action and finishes the activity.
 */
package com.kk.superwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.kk.superwidget.service.WidgetService;

final class ConfirmClickListener implements View.OnClickListener
{
  final SettingActivity activity;

  ConfirmClickListener(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // setResult must come before finish() or the caller never gets the widget id.
    this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.activity.widgetId));
    SettingActivity.saveModeSettings(this.activity, this.activity.widgetId);
    Intent intent = new Intent(this.activity, WidgetService.class);
    intent.setAction(WidgetService.newAction);
    // The id travels as a String under the "WidgetId" key, not as an int extra.
    intent.putExtra("WidgetId", String.valueOf(this.activity.widgetId));
    this.activity.startService(intent);
    this.activity.finish();
  }
}
