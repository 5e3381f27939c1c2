package com.gallerex.elearning.utils;

/**
 * Implemented by DownloadsFragment; nothing is read from it.
 */
public interface FragmentCallbacks {
}
