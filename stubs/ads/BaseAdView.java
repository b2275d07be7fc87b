package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the AdMob SDK (not served): a banner view that shows a blank placeholder of its
 * ad size. Its calls run through the tree's tasks (LoadAdTask, DestroyTask) on its delegate.
 */
public abstract class BaseAdView extends FrameLayout {
    final BaseAdViewDelegate delegate;
    final View placeholder;
    AdListenerBase listener;
    AdSize adSize;
    String adUnitId;

    protected BaseAdView(Context context, int adType) {
        super(context);
        delegate = new BaseAdViewDelegate(this);
        placeholder = new View(context);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setVisibility(GONE);
        addView(placeholder);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getWidth(),
                getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getHeight(),
                getResources().getDisplayMetrics());
        placeholder.setLayoutParams(new LayoutParams(width, height));
    }

    public void setAdListener(AdListenerBase listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new LoadAdTask(this, adRequest).run();
    }

    public void destroy() {
        new DestroyTask(this).run();
    }
}
