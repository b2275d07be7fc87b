/*
 * Collects request settings into one AdRequestParams object that AdRequest reads when built; each
 * setter forwards to it and returns self() so calls can chain.
 */
package ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

/** Base class of ad request builders. */
public abstract class AdRequestBuilder {

  protected final AdRequestParams builder = new AdRequestParams();

  /**
   * Every builder starts with this test device already registered, before any caller setting.
   */
  protected AdRequestBuilder() {
    builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
  }

  public final AdRequestBuilder addTestDevice(String deviceId) {
    this.builder.addTestDevice(deviceId);
    return this.self();
  }

  public AdRequestBuilder addKeyword(String keyword) {
    this.builder.addKeyword(keyword);
    return this.self();
  }

  public AdRequestBuilder addNetworkExtras(Class cls, Bundle bund){
    this.builder.addNetworkExtras(cls, bund);

    //AdMob extras can ask for live ads on the emulator
    if (cls.equals(AdMobAdapter.class) && bund.getBoolean("_emulatorLiveAds")) {
      // This runs only when the extras class is exactly AdMobAdapter and the bundle flag is true;
      // the same device id registered as a test device in the constructor is then also marked for
      // live ads.
      this.builder.addLiveAdDevice("B3EEABB8EE11C2BE770B684D95219ECB");
    }

    return this.self();
  }

  protected abstract AdRequestBuilder self();

  public final AdRequestBuilder setForChildren(boolean tags) {
    this.builder.setForChildren(tags);
    return this.self();
  }

  public final AdRequestBuilder setDebugging(boolean val) {
    this.builder.setDebugging(val);
    return self();
  }
}
