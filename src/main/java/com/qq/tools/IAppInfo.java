/*
 * The single share target that ShareToBaseAction addresses by its explicit class name.
 */
package com.qq.tools;

/**
 * An installed activity that can receive a share: its package and activity class.
 */
public interface IAppInfo {

    String getPackageName();

    String getActivityName();
}
