/*
 * Gives each ad callback an empty default body, so subclasses override only the events they
 * handle.
 */
package ads;

public abstract class AdListenerBase {

  public void onAdClosed(){}

  public void onAdFailedToLoad(AdLoadError adError){}

  public void onAdImpression(){}

  public void onAdLoaded(){}

  public void pause() {}

  public void resume() {}

  public void destroy() {}

}
