/*
 * Checked exception type that adds nothing; the dollar sign is part of its top-level class name.
 */
package com.zenvovex.minesweeper.util;

public class IabHelper$IabAsyncInProgressException extends Exception {
}
