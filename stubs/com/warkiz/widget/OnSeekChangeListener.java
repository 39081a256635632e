// Stand-in for the IndicatorSeekBar library's seek listener (outside code, served only as an AAR):
// this project implements none of its callbacks.
package com.warkiz.widget;

/**
 * Declares no callbacks, unlike the library's onSeeking and touch-tracking ones.
 */
public interface OnSeekChangeListener {
}
