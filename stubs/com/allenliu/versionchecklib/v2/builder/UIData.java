/*
 * Stand-in for AllenVersionChecker (not served): the texts of its dialogs, which are off here.
 */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    public static UIData create() {
        return new UIData();
    }
}
