/*
 * Describes one option: its preference key, the preference class to create by name, a title
 * resource, a summary, a default value and extra int data.
 */
package com.kk.superwidget.option;

public final class OptionItem
{
  public String summary;
  public Object defaultValue;
  public int[] data;
  public String preferenceClass;
  public String key;
  public int titleRes;

  public OptionItem(String key, String preferenceClass, String summary, int titleRes, Object defaultValue, int[] data)
  {
    this.key = key;
    this.preferenceClass = preferenceClass;
    this.summary = summary;
    this.titleRes = titleRes;
    this.defaultValue = defaultValue;
    this.data = data;
  }
}
