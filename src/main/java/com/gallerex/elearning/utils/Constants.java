package com.gallerex.elearning.utils;

/**
 * Implemented by HomeFragment; nothing is read from it.
 */
public interface Constants {
}
