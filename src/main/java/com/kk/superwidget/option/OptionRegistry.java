/*
 * Holds a shared catalogue of OptionItem constants, built once in the static initializer. The
 * abstract adapterOption is what OptionFragment calls to get the items it shows. Each item pairs a
 * preference key with a preference class name, a title, a default value and extra int data, which
 * the preference class receives through setData.
 */
package com.kk.superwidget.option;

import android.graphics.Color;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PreferenceClassNames;
import com.kk.superwidget.core.WidgetIcons;
import com.kk.superwidget.mod.TextClockMode;

import java.util.List;

public abstract class OptionRegistry
{
  public static final OptionItem typeFace;
  public static final OptionItem backgroundColor;
  public static final OptionItem clockColor;
  public static final OptionItem clockFontSize;
  public static final OptionItem midTextColor;
  public static final OptionItem midTextSize;
  public static final OptionItem textColorKey;
  public static final OptionItem IconColor;
  public static final OptionItem dynIconColor;
  public static final OptionItem cutOfRuleColor;
  public static final OptionItem weatherIconStyle;
  public static final OptionItem weatherLocationSet;
  public static final OptionItem backgroundShape;
  public static final OptionItem moreSetting;

  /**
   * Returns a raw List; OptionFragment casts each element to OptionItem.
   */
  public abstract List adapterOption();

  static
  {
    // Colour defaults are boxed ARGB ints from Color.parseColor. The background default is opaque,
    // and the clock, text, icon and rule colours default to opaque white. Each two-element data
    // array goes to the colour picker unchanged.
    backgroundColor = new OptionItem("BackgroundColorKey", PreferenceClassNames.colorPicker, "", R.string.background_preference, Integer.valueOf(Color.parseColor("#FF1A9E72")), new int[] { 1, 1 });
    // Default 0, with the data array taken from TextClockMode.typefaceIcon.
    typeFace = new OptionItem("TypeFaceKey", PreferenceClassNames.scrollDialog, "", R.string.typeface_preference, Integer.valueOf(0), TextClockMode.typefaceIcon);
    clockColor = new OptionItem("ClockColorKey", PreferenceClassNames.colorPicker, "", R.string.clockcolor_preference, Integer.valueOf(Color.parseColor("#ffffffff")), new int[] { 0, 1 });
    // Each progress item carries three numbers, and the third equals the default of 100 in both.
    // The first two bracket it: 90 to 110 for the clock font size and 50 to 150 for the middle
    // text size.
    clockFontSize = new OptionItem("FontSizeKey", PreferenceClassNames.progress, "", R.string.fontsize_preference, Integer.valueOf(100), new int[] { 90, 110, 100 });
    midTextColor = new OptionItem("MidTextColorKey", PreferenceClassNames.colorPicker, "", R.string.midtextcolor_preference, Integer.valueOf(Color.parseColor("#ffffffff")), new int[] { 0, 1 });
    midTextSize = new OptionItem("MidTextSizeKey", PreferenceClassNames.progress, "", R.string.midtextsize_preference, Integer.valueOf(100), new int[] { 50, 150, 100 });
    textColorKey = new OptionItem("TextColorKey", PreferenceClassNames.colorPicker, "", R.string.textcolor_preference, Integer.valueOf(Color.parseColor("#ffffffff")), new int[] { 0, 1 });
    IconColor = new OptionItem("IconColorKey", PreferenceClassNames.colorPicker, "", R.string.iconcolor_preference, Integer.valueOf(Color.parseColor("#ffffffff")), new int[] { 0, 1 });
    dynIconColor = new OptionItem("DynIconColorKey", PreferenceClassNames.colorPicker, "", R.string.dyniconcolor_preference, Integer.valueOf(Color.parseColor("#ffffffff")), new int[] { 0, 1 });  
    cutOfRuleColor = new OptionItem("CutOfRuleColorKey", PreferenceClassNames.colorPicker, "", R.string.cutofrule_preference, Integer.valueOf(Color.parseColor("#ffffffff")), new int[] { 0, 1 });
    // Data holds three drawable resource ids for the scroll dialog, with default 0.
    weatherIconStyle = new OptionItem("WeatherIconStyleKey", PreferenceClassNames.scrollDialog, "", R.string.weathericonstyle_preference, Integer.valueOf(0), new int[] { R.drawable.chameleon_sunny, R.drawable.climacons_sunny, R.drawable.weathercons_sunny });
    // This item uses an empty key and an empty data array.
    weatherLocationSet = new OptionItem("", PreferenceClassNames.location, "", R.string.weatherlocationset_preference, Integer.valueOf(0), new int[0]);
    // Data is the WidgetIcons.widgetIconIds array, handed to the list dialog preference.
    backgroundShape = new OptionItem("BackgroundShapeKey", PreferenceClassNames.listDialog, "", R.string.backgroundshape_preference, Integer.valueOf(0), WidgetIcons.widgetIconIds);
    // Also has an empty key, but its data is null rather than an empty array.
    moreSetting = new OptionItem("", PreferenceClassNames.moreSetting, "", R.string.moresetting_preference, Integer.valueOf(0), null);
  }
}
