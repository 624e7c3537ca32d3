// Stand-in (stubs/) for the Vungle SDK's AdConfig and its banner sizes (ad service: plain stand-in).
package com.vungle.warren;

public class AdConfig {

    public enum AdSize {
        BANNER(320, 50);

        private final int width;
        private final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
