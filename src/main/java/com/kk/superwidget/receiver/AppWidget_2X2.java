/*
 * Distinct provider class; all behavior is inherited from TestWidget.
 */
package com.kk.superwidget.receiver;

public class AppWidget_2X2 extends TestWidget{}
