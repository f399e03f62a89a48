/*
 * Blurs a bitmap entirely on the CPU. blur scales the source to the target size and copies its
 * pixels into an int array. It then runs three rounds of a horizontal and a vertical box pass
 * between two buffers, each round ending back in the pixel array, and writes the result into a new
 * ARGB_8888 bitmap. Any failure is logged and returned as null.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;

import common.Logger;

/**
 * Blurs a bitmap in plain Java: the image is scaled to the requested size, then three box-blur
 * passes in each direction approximate a Gaussian blur of the radius.
 */
public final class BitmapBlur {
    private BitmapBlur() {
    }

    /**
     * A blurred copy of source at width x height, or null when it cannot be made (for example out
     * of memory or a size below 1).
     */
    public static Bitmap blur(Context context, Bitmap source, int radius, int width, int height) {
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
            // One int per ARGB pixel, row by row; the scaled bitmap already has exactly width x
            // height pixels.
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pass uses a third of the radius, so three passes spread about as far as the
            // full radius; for example radius 9 gives r = 3 and a 7-pixel window, and any radius
            // below 6 gives r = 1.
            int r = Math.max(1, radius / 3);
            int[] temp = new int[pixels.length];
            for (int pass = 0; pass < 3; pass++) {
                // Rows go into temp and columns come back into pixels, so after every round the
                // data is in pixels again.
                boxBlur(pixels, temp, width, height, r, true);
                boxBlur(temp, pixels, width, height, r, false);
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        } catch (Throwable e) {
            Logger.error("BitmapBlur", e);
            return null;
        }
    }

    /** One box-blur pass of radius r along rows (horizontal) or columns, from src to dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        // A horizontal pass walks each of the height rows along width pixels; a vertical pass
        // walks each of the width columns along height pixels.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            int window = 2 * r + 1;
            // Primes the running sums with the window centred on position 0; positions before the
            // start repeat the edge pixel, because clamp maps them to 0.
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha between 0 and 255 instead of making it negative
                // when the top bit is set.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the integer average over the window; for example red values 100,
                // 110 and 120 with a window of 3 sum to 330 and give 110.
                dst[index(line, i, width, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                // Slides the window one step: drops the pixel r before i and adds the one r + 1
                // after, both clamped to the line, so the sums match the window for i + 1.
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Pixels are stored row by row, so a vertical pass walks a column by swapping the roles of
        // line and i.
        return horizontal ? line * width + i : i * width + line;
    }
}
