/*
 * Checked exception thrown by weather fetches; every constructor ignores its argument and stores
 * no message.
 */
package com.kk.superwidget.core;

public final class WeatherException extends Exception {

	public WeatherException(char c)
	{
	}
	public WeatherException(byte b)
	{
	}
	public WeatherException()
	{
	}
}
