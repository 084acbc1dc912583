/*
 * Public int constants that give the names _all and viewModel the fixed values 0 and 1.
 */
package com.torsatro.app;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
