package ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import u0.e1_2;

/** Base class of ad request builders. */
public abstract class AdRequestBuilder {

  /**
   * AdRequest reads this builder directly when it is constructed.
   */
  protected final e1_2 builder = new e1_2();

  protected AdRequestBuilder() {
    // Every builder registers this device id as soon as it is created.
    builder.r("B3EEABB8EE11C2BE770B684D95219ECB");
  }

  public final AdRequestBuilder addTestDevice(String deviceId) {
    this.builder.r(deviceId);
    return this.self();
  }

  public AdRequestBuilder addKeyword(String keyword) {
    this.builder.p(keyword);
    return this.self();
  }

  public AdRequestBuilder addNetworkExtras(Class cls, Bundle bund){
    this.builder.q(cls, bund);

    //AdMob extras can ask for live ads on the emulator
    if (cls.equals(AdMobAdapter.class) && bund.getBoolean("_emulatorLiveAds")) {
      this.builder.s("B3EEABB8EE11C2BE770B684D95219ECB");
    }

    return this.self();
  }

  protected abstract AdRequestBuilder self();

  public final AdRequestBuilder setForChildren(boolean tags) {
    this.builder.t(tags);
    return this.self();
  }

  public final AdRequestBuilder setDebugging(boolean val) {
    this.builder.a(val);
    return self();
  }
}
