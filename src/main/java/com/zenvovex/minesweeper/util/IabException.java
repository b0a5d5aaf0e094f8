/*
 * Checked exception type that adds nothing to Exception.
 */
package com.zenvovex.minesweeper.util;

public class IabException extends Exception {
}
