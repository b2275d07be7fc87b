/*
 * Converts between dp and pixels with a half-pixel rounding offset, reads a display's size, and
 * decodes a drawable resource downsampled by a power of two so that its longer side lands near the
 * screen's longer side.
 */
package app.alert.presets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

public abstract class DisplayUtils
{

    public DisplayUtils()
    {
    }

    /**
     * The added 0.5 rounds to the nearest pixel once the caller truncates; for example, 3dp at
     * density 1.5 gives 5.0 instead of 4.5.
     */
    public static float dpToPx(float dp, DisplayMetrics displaymetrics)
    {
        return (dp * displaymetrics.density) + 0.5F;
    }

    public static Bitmap decodeScaledBitmap(Context context, int resId, DisplayMetrics displaymetrics)
    {
        try
        {
            // First pass reads only the image bounds
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, boundsOptions);
            int maxSide = Math.max(displaymetrics.heightPixels, displaymetrics.widthPixels);
            int sampleSize;
            if(boundsOptions.outHeight > maxSide || boundsOptions.outWidth > maxSide)
            {
                // Counts the halvings from image size to screen size. A 4000 px image on a 1920 px
                // screen gives log(0.48)/log(0.5), about 1.06, which rounds to 1, so sampleSize is
                // 2 and the decode is 2000 px. Because of rounding down, the result can stay
                // larger than the screen.
                double halvings = java.lang.Math.log((double)maxSide / (double)Math.max(boundsOptions.outHeight, boundsOptions.outWidth)) / java.lang.Math.log(0.5D);
                sampleSize = (int)Math.pow(2D, (int)Math.round(halvings));
            }
            else
                sampleSize = 1;
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            return BitmapFactory.decodeResource(context.getResources(), resId, decodeOptions);
        }
        catch(Exception exception)
        {
            Log.e("decodeResourceToBitmap", exception.toString());
            // Any failure is logged and yields null, so callers must handle a missing bitmap.
            return null;
        }
    }

    public static Point getDisplaySize(Display display)
    {
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * Undoes dpToPx, including its offset: 20.5 px at density 2 gives 10 dp.
     */
    public static float pxToDp(float px, DisplayMetrics displaymetrics)
    {
        return (px - 0.5F) / displaymetrics.density;
    }
}
