/*
 * Builder.build passes the builder to the protected constructor, which wraps the builder's
 * accumulated AdRequestParams in one AdRequestConfig that getConfig then returns unchanged.
 */
package ads;

public class AdRequest {
  protected final AdRequestConfig config;

  protected AdRequest(AdRequestBuilder builder) {
    config = new AdRequestConfig(builder.builder, null);
  }

  /**
   * Returns the configuration built from the builder's settings.
   */
  public final AdRequestConfig getConfig(){ return this.config; }

  public static class Builder extends AdRequestBuilder {

    @Override
    public Builder self() {
      return this;
    }

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
