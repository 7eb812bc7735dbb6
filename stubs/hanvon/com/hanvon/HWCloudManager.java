// Stand-in for Hanvon's HWCloudManager (handwriting recognition SDK, not served on Maven Central).
// The app only declares a field of this type and calls nothing on it; drawing is done by its own
// PaletteView. So the class is empty.
package com.hanvon;

public class HWCloudManager {
}
