/*
 * Runs one of eleven pixel effects on a copy of a bitmap's ARGB pixels and returns the result in a
 * new ARGB_8888 bitmap of the same size. apply reads every pixel into one int array, rewrites that
 * array for the chosen effect, and writes it out. The colour effects work pixel by pixel through
 * the channel helpers. HDR, SOFT_GLOW and the two blurs go through blur, which is a pair of
 * running-sum passes, and PIXELATE averages blocks in place. Per-channel results pass through rgb,
 * which clamps them to 0..255 and keeps the source pixel's alpha, while blurred and pixelated
 * pixels also get their alpha averaged.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Arrays;

// The effects screen's filters: each works on the pixels of a new bitmap and leaves its input untouched.
public class ImageFilter {
    public enum FilterType { HDR, SOFT_GLOW, LOMO, LIGHT, TV, GRAY, OLD, BLOCK, PIXELATE, AVERAGE_BLUR, MOTION_BLUR }

    /** PIXELATE takes the block size, AVERAGE_BLUR the radius, MOTION_BLUR the x and y steps. */
    public static Bitmap apply(Bitmap bitmap, FilterType type, Object... args) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Derived from the shorter side: 800x600 gives 600 / 40 = 15, and any image under 80
        // pixels on a side gets 1. HDR blurs at twice this, SOFT_GLOW at this value.
        int radius = Math.max(1, Math.min(w, h) / 40);
        switch (type) {
            case HDR:
                // Unsharp mask with a wide radius: each pixel moves away from its surroundings' mean.
                int[] around = blur(px, w, h, radius * 2, radius * 2);
                // Each channel becomes p + (p - m): a red of 150 over a local mean of 120 goes to
                // 180, and rgb clamps anything outside 0..255.
                for (int i = 0; i < px.length; i++) {
                    int p = px[i], m = around[i];
                    px[i] = rgb(p, 2 * red(p) - red(m), 2 * green(p) - green(m), 2 * blue(p) - blue(m));
                }
                break;
            case SOFT_GLOW:
                // Screen blend of a blurred copy over the image.
                int[] soft = blur(px, w, h, radius, radius);
                for (int i = 0; i < px.length; i++) {
                    int p = px[i], s = soft[i];
                    // Screen never darkens: 100 over 100 gives 255 - 155 * 155 / 255 = 161.
                    px[i] = rgb(p, screen(red(p), red(s)), screen(green(p), green(s)), screen(blue(p), blue(s)));
                }
                break;
            case LOMO:
            case LIGHT:
                // far is the distance from the centre to a corner, so d runs from 0 at the centre
                // to just under 1 at the corners, measured from each pixel's centre.
                double cx = w / 2.0, cy = h / 2.0, far = Math.hypot(cx, cy);
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        double d = Math.hypot(x + 0.5 - cx, y + 0.5 - cy) / far;
                        int i = y * w + x, p = px[i];
                        if (type == FilterType.LOMO) {
                            // Vignette: f falls from 1 at the centre to about 0.2 at the corners,
                            // so a corner red of 200 becomes about 40.
                            double f = 1 - 0.8 * d * d;
                            px[i] = rgb(p, (int) (red(p) * f), (int) (green(p) * f), (int) (blue(p) * f));
                        } else {
                            // Brightens by up to 120 at the centre, fading linearly to nothing at
                            // d = 2/3 and beyond.
                            int add = (int) (120 * Math.max(0, 1 - d * 1.5));
                            px[i] = rgb(p, red(p) + add, green(p) + add, blue(p) + add);
                        }
                    }
                }
                break;
            case TV:
                // Every third row is a dark scan line.
                for (int i = 0; i < px.length; i++) {
                    // i / w is the row, so rows 0, 3, 6 and so on are cut to a third of their
                    // brightness.
                    if ((i / w) % 3 == 0) {
                        int p = px[i];
                        px[i] = rgb(p, red(p) / 3, green(p) / 3, blue(p) / 3);
                    }
                }
                break;
            case GRAY:
            case BLOCK:
                for (int i = 0; i < px.length; i++) {
                    int p = px[i], l = luma(p);
                    if (type == FilterType.BLOCK) {
                        // The grey becomes pure black or white at the midpoint: luma 127 goes
                        // black, 128 goes white.
                        l = l < 128 ? 0 : 255;
                    }
                    px[i] = rgb(p, l, l, l);
                }
                break;
            case OLD:
                for (int i = 0; i < px.length; i++) {
                    int p = px[i], r = red(p), g = green(p), b = blue(p);
                    // Fixed weighted mixes that give a brown tint. The red and green weights sum
                    // above 1000, so light colours overflow and are clamped: white gives a red of
                    // 1351 * 255 / 1000 = 344, kept at 255.
                    px[i] = rgb(p, (393 * r + 769 * g + 189 * b) / 1000, (349 * r + 686 * g + 168 * b) / 1000,
                            (272 * r + 534 * g + 131 * b) / 1000);
                }
                break;
            case PIXELATE:
                // args[0] must be an Integer; a size under 1 is raised to 1, which leaves every
                // pixel as it is.
                pixelate(px, w, h, Math.max(1, (Integer) args[0]));
                break;
            case AVERAGE_BLUR:
                // A radius of 0 or less makes pass return its input, so the image comes back
                // unchanged.
                px = blur(px, w, h, (Integer) args[0], (Integer) args[0]);
                break;
            case MOTION_BLUR:
                // args[0] blurs along rows and args[1] along columns, so (10, 0) smears only
                // sideways.
                px = blur(px, w, h, (Integer) args[0], (Integer) args[1]);
                break;
        }
        // The output is always ARGB_8888, whatever the input's config.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }

    /** Fills each size-by-size block with the mean colour of its pixels. */
    private static void pixelate(int[] px, int w, int h, int size) {
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                // Blocks at the right and bottom edges are cut short by the image bounds, and the
                // mean divides by the pixels they really hold; width 10 with size 7 leaves a last
                // block 3 wide.
                int ye = Math.min(by + size, h), xe = Math.min(bx + size, w);
                long[] sum = new long[4];
                for (int y = by; y < ye; y++) {
                    for (int x = bx; x < xe; x++) {
                        // Writing in place works because each block is read in full before it is
                        // written, and blocks never overlap.
                        add(sum, px[y * w + x], 1);
                    }
                }
                int mean = mean(sum, (ye - by) * (xe - bx));
                for (int y = by; y < ye; y++) {
                    for (int x = bx; x < xe; x++) {
                        px[y * w + x] = mean;
                    }
                }
            }
        }
    }

    /** Box blur: each pixel becomes the mean of the pixels within rx across and ry down of it. */
    private static int[] blur(int[] px, int w, int h, int rx, int ry) {
        // The horizontal pass runs first (h rows of w pixels, 1 apart) with rx, then the vertical
        // one (w columns of h pixels, w apart) with ry. Together, up to rounding, they give the
        // mean over a (2rx+1) by (2ry+1) box clipped to the image.
        return pass(pass(px, h, w, w, 1, rx), w, h, 1, w, ry);
    }

    /**
     * One running-sum pass over `lines` lines of `len` pixels (line start `lineStep` apart, pixels
     * `step` apart): each pixel becomes the mean of those within r of it on its line.
     */
    private static int[] pass(int[] px, int lines, int len, int lineStep, int step, int r) {
        // With zero or a negative radius, the same array is returned, not a copy.
        if (r <= 0) {
            return px;
        }
        int[] out = new int[px.length];
        long[] sum = new long[4];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            // The sums restart on every line, since each line is averaged on its own.
            Arrays.fill(sum, 0);
            // Preloads pixels 0..r-1; the loop below adds pixel i + r before using the sum, so the
            // window for i spans i - r to i + r.
            for (int i = 0; i < Math.min(r, len); i++) {
                add(sum, px[start + i * step], 1);
            }
            for (int i = 0; i < len; i++) {
                if (i + r < len) {
                    add(sum, px[start + (i + r) * step], 1);
                }
                // Removes the pixel that has just left the window on the left.
                if (i - r - 1 >= 0) {
                    add(sum, px[start + (i - r - 1) * step], -1);
                }
                // The count is the window clipped to the line: with r = 2 and len = 10, i = 0
                // averages 3 pixels (0..2) and i = 5 averages 5 (3..7).
                out[start + i * step] = mean(sum, Math.min(i + r, len - 1) - Math.max(i - r, 0) + 1);
            }
        }
        return out;
    }

    private static void add(long[] sum, int p, int sign) {
        // >>> yields alpha as 0..255, since alpha sits in the sign bit; sign -1 takes a pixel back
        // out of the running sums.
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * red(p);
        sum[2] += sign * green(p);
        sum[3] += sign * blue(p);
    }

    private static int mean(long[] sum, int n) {
        // Adding n / 2 rounds to the nearest value: a sum of 5 over n = 2 gives 3.
        return (int) ((sum[0] + n / 2) / n) << 24 | (int) ((sum[1] + n / 2) / n) << 16
                | (int) ((sum[2] + n / 2) / n) << 8 | (int) ((sum[3] + n / 2) / n);
    }

    private static int screen(int a, int b) {
        // Integer form of 1 - (1 - a)(1 - b) on 0..255: black (0) leaves the other value, and
        // white (255) gives white.
        return 255 - (255 - a) * (255 - b) / 255;
    }

    private static int luma(int p) {
        // Weights of 299, 587 and 114 per thousand, with 500 added to round to the nearest value;
        // white gives 255, pure blue gives 29.
        return (299 * red(p) + 587 * green(p) + 114 * blue(p) + 500) / 1000;
    }

    /**
     * Each channel getter shifts its channel down and masks it to 0..255.
     */
    private static int red(int p) {
        return (p >> 16) & 0xff;
    }

    private static int green(int p) {
        return (p >> 8) & 0xff;
    }

    private static int blue(int p) {
        return p & 0xff;
    }

    /** The colour r, g, b, each clamped to 0..255, with the alpha of p. */
    private static int rgb(int p, int r, int g, int b) {
        return (p & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }
}
