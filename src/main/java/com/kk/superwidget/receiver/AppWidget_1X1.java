/*
 * Distinct provider class; all behavior is inherited from TestWidget.
 */
package com.kk.superwidget.receiver;

public class AppWidget_1X1 extends TestWidget{}
