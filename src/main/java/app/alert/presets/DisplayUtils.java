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

    public static float dpToPx(float f, DisplayMetrics displaymetrics)
    {
        return (f * displaymetrics.density) + 0.5F;
    }

    public static Bitmap decodeScaledBitmap(Context context, int i, DisplayMetrics displaymetrics)
    {
        try
        {
            // First pass reads only the image bounds
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), i, options);
            int k = Math.max(displaymetrics.heightPixels, displaymetrics.widthPixels);
            int j;
            if(options.outHeight > k || options.outWidth > k)
            {
                double d2 = java.lang.Math.log((double)k / (double)Math.max(options.outHeight, options.outWidth)) / java.lang.Math.log(0.5D);
                j = (int)Math.pow(2D, (int)Math.round(d2));
            }
            else
                j = 1;
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inSampleSize = j;
            return BitmapFactory.decodeResource(context.getResources(), i, options1);
        }
        catch(Exception exception)
        {
            Log.e("decodeResourceToBitmap", exception.toString());
            return null;
        }
    }

    public static Point getDisplaySize(Display display)
    {
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    public static float pxToDp(float f, DisplayMetrics displaymetrics)
    {
        return (f - 0.5F) / displaymetrics.density;
    }
}
