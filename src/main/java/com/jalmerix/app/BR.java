package com.jalmerix.app;

/**
 * Variable ids of the data-binding layouts, as the data-binding compiler would number them.
 */
public class BR {
    public static final int _all = 0;
    public static final int matchItem = 1;
    public static final int model = 2;
    public static final int viewModel = 3;
    public static final int viewmodel = 4;
}
