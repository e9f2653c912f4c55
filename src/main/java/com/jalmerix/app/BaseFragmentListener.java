package com.jalmerix.app;

/**
 * Implemented by activities that host fragments; a fragment hands its title up when it shows.
 */
public interface BaseFragmentListener {
    void invalidateTitle(String title);
}
