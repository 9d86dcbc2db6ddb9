// Stand-in for TakePhoto's compress.CompressConfig: the limits CompressImageUtil works to.
package com.jph.takephoto.compress;

public class CompressConfig {

    private int maxSize = 100 * 1024;  // bytes of the written JPEG
    private int maxPixel = 1200;       // longest side, in pixels

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
